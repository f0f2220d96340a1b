/*
 * Layout that inflates sticky_content into itself and slides vertically through its view property
 * animator. It rests shifted down by hiddenDistance plus offset, and setOffset animates it to that
 * spot over 300 ms with acceleration. Every animation end triggers the optional endAction. Child
 * views are looked up through a small cache keyed by id.
 */
package com.nordetor.radio.presentation.views.sticky;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prisaradio.replicapp.loscuarenta.R;

import e.h.b.d.a.c;
import e.h.b.d.a.t.d;

import java.util.HashMap;

import main.client.core.presentation.views.sticky.StickyShapeClickListener;

import x.t;
import x.z.c.j;

public final class Sticky extends ConstraintLayout implements Animator.AnimatorListener {
    public HashMap _$_findViewCache;
    public d controller;
    public c clickListener;
    public x.z.b.a<t> endAction;
    public float hiddenDistance;
    public float offset;

    public Sticky(Context context, AttributeSet attrs) {
        super(context, attrs);
        j.e(context, "context");
        j.e(attrs, "attrs");
        LayoutInflater.from(getContext()).inflate(R.layout.sticky_content, (ViewGroup) this, true);
        Resources system = Resources.getSystem();
        j.d(system, "Resources.getSystem()");
        // 100dp, truncated to whole pixels
        this.hiddenDistance = (float) ((int) TypedValue.applyDimension(1, 100.0f, system.getDisplayMetrics()));
        // offset is still 0 here, so the view starts shifted down by hiddenDistance alone, with no
        // animation.
        setTranslationY(this.offset + this.hiddenDistance);
        // View.animate() returns the same animator each time, so this duration, interpolator and
        // listener also apply to later calls such as slideToOffset.
        animate().setDuration(300).setInterpolator(new AccelerateInterpolator()).setListener((Animator.AnimatorListener) this);
        ((AppCompatImageView) _$_findCachedViewById(R.id.ivShape)).setOnClickListener(new StickyShapeClickListener(this));
    }

    public final float getOffset() {
        return this.offset;
    }

    public final void slideToOffset() {
        // Animates instead of jumping; a larger offset pushes the view further down past the
        // hidden distance.
        animate().translationY(this.hiddenDistance + this.offset);
    }

    public final void setOffset(float f) {
        this.offset = f;
        slideToOffset();
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        // Runs endAction, if one is set, for every finished animation on this view.
        x.z.b.a<t> endAction2 = this.endAction;
        if (endAction2 != null) {
            endAction2.invoke();
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // On a miss, findViewById is called and its result stored; a stored null fails the cache
        // check, so that id is looked up again next time.
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
