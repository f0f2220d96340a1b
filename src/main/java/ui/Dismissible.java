/*
 * One query for whether an item may be dismissed.
 */
package ui;

public interface Dismissible {
    boolean isDismissible();
}
