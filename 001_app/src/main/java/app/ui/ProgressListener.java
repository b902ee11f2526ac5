/*
 * Receives read and write progress as percentages, and the request's state.
 */
package app.ui;

public interface ProgressListener {

  void setReadProgress(int percent);

  void setWriteProgress(int percent);

  void setState(RequestState state);

}
