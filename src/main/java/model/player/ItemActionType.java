/*
 * Lists the kinds of action an item can offer.
 */
package model.player;

public enum ItemActionType {
    NONE,
    BUTTON,
    IMAGE,
    FAVOURITE
}
