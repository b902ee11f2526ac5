/*
 * Empty class with no members.
 */
package app.ui;

class Stub {

}
