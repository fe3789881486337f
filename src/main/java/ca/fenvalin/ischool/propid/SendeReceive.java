/*
 * Declares an empty public class with no fields or methods.
 */
package ca.fenvalin.ischool.propid;

/**
 * Instances can be created only through the implicit no-argument constructor.
 */
public class SendeReceive {
}
