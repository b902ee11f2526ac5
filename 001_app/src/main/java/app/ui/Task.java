package app.ui;

/**
 * Job
 * 
 */
public interface Task {

  /**
   * Job execute
   */
  void execute();

}
