/*
 * Exercises the number verifiers by giving each one text in a fresh JTextField and comparing
 * either the refusal message or the parsed value, so the order of checks shows in which message
 * wins. Later tests cover how a verifier stores its error on its field and decides whether focus
 * may leave, how ConstraintVetoer judges a change by its source's current value, and how the And,
 * Or and Not specifications combine their parts.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.beans.PropertyChangeEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * The number verifiers' bounds and error messages.
 */
public class VerifierTest {

  /**
   * Returns the message of the IllegalArgumentException that parseField throws; fail throws an
   * AssertionError on accepted text, so a caller gets either a message or a failed test and the
   * final return is never reached in practice.
   */
  private static String error(TextFieldVerifier<?> verifier, String text) {
    JTextField field = new JTextField(text);
    try {
      verifier.parseField(field);
      fail("accepted " + text);
    } catch (IllegalArgumentException e) {
      return e.getMessage();
    }
    return null;
  }

  /**
   * The two leading flags are false here, and each check passes its own field to parseField, so
   * the field given to the constructor is not the one parsed.
   */
  private static IntegerFieldVerifier integers(boolean negative, boolean zero, int min, int max) {
    return new IntegerFieldVerifier(new JTextField(), false, false, negative, zero, min, max);
  }

  @Test
  public void integerVerifierRefusesTextSignAndBounds() {
    IntegerFieldVerifier range = integers(false, false, 1, 100);
    // Non-numeric text and fractions are refused before any sign or bound check.
    assertEquals("Please enter a valid number.", error(range, "abc"));
    assertEquals("Please enter a whole number.", error(range, "2.5"));
    // "-3" breaks both the sign rule and the lower bound 1, but the sign message is the one
    // reported, so sign checks run before bound checks.
    assertEquals("The number must be greater than zero.", error(range, "-3"));
    // With both bounds finite the message names both of them.
    assertEquals("The number must be between 1 and 100.", error(range, "101"));
    // Both bounds are inclusive: 100 and 1 are accepted.
    assertEquals(Integer.valueOf(100), range.parseField(new JTextField("100")));
    assertEquals(Integer.valueOf(1), range.parseField(new JTextField("1")));
    // zero refused alone when negatives are allowed
    assertEquals("The number must not be zero.", error(integers(true, false, -5, 5), "0"));
    // one-sided bounds give their own messages
    assertEquals("The number is too small", error(integers(true, true, -5, Integer.MAX_VALUE), "-6"));
    assertEquals("The number is too large", error(integers(true, true, Integer.MIN_VALUE, 5), "6"));
    // zero allowed but no negatives
    assertEquals("The number must not be negative.", error(integers(false, true, Integer.MIN_VALUE, 5), "-3"));
    // With zero allowed and negatives refused, zero parses to 0.
    assertEquals(Integer.valueOf(0), integers(false, true, Integer.MIN_VALUE, 5).parseField(new JTextField("0")));
  }

  @Test
  public void multipleVerifierRequiresTheStepAfterTheBounds() {
    MultipleIntegerFieldVerifier verifier =
        new MultipleIntegerFieldVerifier(new JTextField(), false, false, false, false, 1, 100, 5);
    // 7 lies inside 1..100 but is refused for the step, while 105 is a multiple of 5 and still
    // gets the bounds message, so the bounds are checked before the step.
    assertEquals("The number must be a multiple of 5.", error(verifier, "7"));
    assertEquals("The number must be between 1 and 100.", error(verifier, "105"));
    assertEquals(Integer.valueOf(10), verifier.parseField(new JTextField("10")));
  }

  @Test
  public void doubleVerifierDerivesSignFlagsFromBoundsAndNamesTheBrokenBound() {
    // min 1: neither negatives nor zero
    DoubleFieldVerifier positive = new DoubleFieldVerifier(new JTextField(), false, false, 1, Double.POSITIVE_INFINITY);
    // No sign flags are passed; with min 1, -1 gets the negative message and 0 the zero message,
    // so both are derived from the minimum.
    assertEquals("The number must not be negative.", error(positive, "-1"));
    assertEquals("The number must be greater than zero.", error(positive, "0"));
    try {
      // 0.5 passes both sign checks but is below 1, and parseAndValidate reports it as a
      // MinValueException whose owner is the verifier itself.
      positive.parseAndValidate(new JTextField("0.5"));
      fail();
    } catch (MinValueException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("The number is too small ("));
      assertTrue(e.owner == positive);
    }
    // min -1, max 5: negatives and zero allowed, both bounds checked together
    DoubleFieldVerifier range = new DoubleFieldVerifier(new JTextField(), false, false, -1, 5);
    // With min -1 zero is allowed, and parseAndValidate returns the value as a Double.
    assertEquals(Double.valueOf(0), range.parseAndValidate(new JTextField("0")));
    assertTrue(error(range, "5.5").startsWith("The number must be between"));
    assertEquals("Please enter a valid number.", error(range, "x"));
    // A minimum of negative infinity leaves only the upper bound, so 6 gives a MaxValueException
    // rather than the combined message.
    DoubleFieldVerifier below = new DoubleFieldVerifier(new JTextField(), false, false, Double.NEGATIVE_INFINITY, 5);
    try {
      below.parseAndValidate(new JTextField("6"));
      fail();
    } catch (MaxValueException e) {
      assertTrue(e.getMessage(), e.getMessage().startsWith("The number is too large ("));
    }
  }

  @Test
  public void verifierKeepsTheErrorOnTheFieldAndHoldsFocusOnlyWhenRequired() {
    JTextField field = new JTextField("abc");
    IntegerFieldVerifier required = new IntegerFieldVerifier(field, true, false, false, false, 1, 10);
    // verify returns false and stores the refusal message on the field under the client property
    // "VERIFIER_ERROR_MESSAGE".
    assertFalse(required.verify(field));
    assertEquals("Please enter a valid number.", field.getClientProperty("VERIFIER_ERROR_MESSAGE"));
    // A required field keeps focus while its text is invalid; after valid text it yields focus and
    // the stored message is removed.
    assertFalse(required.shouldYieldFocus(field));
    field.setText("3");
    assertTrue(required.shouldYieldFocus(field));
    assertNull(field.getClientProperty("VERIFIER_ERROR_MESSAGE"));

    JTextField optionalField = new JTextField("abc");
    IntegerFieldVerifier optional = new IntegerFieldVerifier(optionalField, false, false, false, false, 1, 10);
    assertFalse(optional.verify(optionalField));
    // A verifier that is not required lets focus leave even though its text is invalid.
    assertTrue(optional.shouldYieldFocus(optionalField));
  }

  @Test
  public void constraintVetoerRefusesAChangeWhileItsSourceBreaksTheConstraint() throws Exception {
    EventProperty<Integer> target = new EventProperty<Integer>();
    EventProperty<Integer> source = new EventProperty<Integer>();
    source.value = 3;
    // The same event (1 to 2) is vetoed or passed depending only on source.value, so the vetoer
    // judges the source's current value, not the event's values.
    ConstraintVetoer<Integer, Integer> vetoer = new ConstraintVetoer<Integer, Integer>(target, source, v -> v > 4);
    PropertyChangeEvent change = new PropertyChangeEvent(this, "value", 1, 2);
    try {
      vetoer.vetoableChange(change);
      fail("3 is not above 4");
    } catch (ConstraintVetoException e) {
      // The vetoer refuses with a fixed message, without naming the values involved.
      assertEquals("Constraint not specified", e.getMessage());
    }
    source.value = 7;
    // With 7 above 4 the same change passes, and no exception is thrown.
    vetoer.vetoableChange(change);
  }

  @Test
  public void andOrNotSpecificationsCombineTheirParts() {
    Specification<Integer> positive = n -> n > 0;
    Specification<Integer> even = n -> n % 2 == 0;
    List<Specification<Integer>> both = Arrays.asList(positive, even);
    // And needs every part: 4 is positive and even; 3 fails because it is odd.
    assertTrue(new AndSpecification<>(both).isSatisfiedBy(4));
    assertFalse(new AndSpecification<>(both).isSatisfiedBy(3));
    assertTrue(new OrSpecification<>(both).isSatisfiedBy(3));
    // Or needs one part: 3 is positive, while -3 is neither positive nor even, since -3 % 2 is -1.
    assertFalse(new OrSpecification<>(both).isSatisfiedBy(-3));
    assertTrue(new NotSpecification<>(even).isSatisfiedBy(3));
  }
}
