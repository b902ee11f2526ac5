package app.ui;

/**
 * Character sex
 *
 */
public enum Gender {
	MALE,
	FEMALE
}
