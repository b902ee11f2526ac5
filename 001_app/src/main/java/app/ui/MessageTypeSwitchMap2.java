package app.ui;

/**
 * Holds no members.
 */
class MessageTypeSwitchMap2 {
}
