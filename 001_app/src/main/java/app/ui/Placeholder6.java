/*
 * Empty class with no members.
 */
package app.ui;

class Placeholder6
{
}
