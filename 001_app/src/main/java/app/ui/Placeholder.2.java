package app.ui;

/**
 * Empty package-private class with no members.
 */
class Placeholder {

}
