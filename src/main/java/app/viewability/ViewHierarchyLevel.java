/*
 * Names three view roles: parent, obstruction and underlying view.
 */
package app.viewability;

public enum ViewHierarchyLevel {
    PARENT_VIEW,
    OBSTRUCTION_VIEW,
    UNDERLYING_VIEW
}
