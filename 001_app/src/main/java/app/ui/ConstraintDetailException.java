package app.ui;

@SuppressWarnings("serial")
public class ConstraintDetailException extends IllegalArgumentException {

	public ConstraintDetailException(String mess) {
		super(mess);
	}


}
