package widget;

import effect.EffectType;

public final class SlideConfig {
    public int pageLimit = 3;

    public boolean loop;
    public Orientation orientation;
    public int startPadding;
    public int endPadding;
    public int topPadding;
    public int bottomPadding;
    public int itemSpacing;

    public EffectType edgeEffect;

    public long timeout;
    public int initialIndex;
    public boolean clipToPadding;
    public boolean smoothScroll;
    public int duration;
    public int scrollDuration;
    public float scrollFactor;

    public int touchSlop;
    public int flingDistance;
    public int minimumVelocity;
    public int minItems;

    public TriState arrows;
    public int pendingIndex = -1;


    /**
     * A null edge effect is replaced by NONE and stored, so this getter never returns null.
     */
    public final EffectType getEdgeEffect() {
        if (edgeEffect == null) {
            edgeEffect = EffectType.NONE;
        }
        return edgeEffect;
    }

    /**
     * Same lazy default for orientation: null becomes HORIZONTAL and is kept.
     */
    public final Orientation getOrientation() {
        if (orientation == null) {
            orientation = Orientation.HORIZONTAL;
        }
        return orientation;
    }
}
