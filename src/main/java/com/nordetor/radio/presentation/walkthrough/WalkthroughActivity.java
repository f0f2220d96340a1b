/*
 * Screen that shows a paged series of walkthrough entries and passes user actions to a lazily
 * obtained WalkthroughViewModel. When restoreState gets a Content state, it fills the pager with
 * one fragment per entity and sizes the page indicator to match. A Skip click only notifies the
 * view model. handleTransition opens the login or onboarding screen and then closes this activity.
 */
package com.nordetor.radio.presentation.walkthrough;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.nordetor.radio.presentation.login.LoginActivity;
import com.nordetor.radio.presentation.onboarding.OnBoardingActivity;
import com.prisaradio.replicapp.loscuarenta.R;
import com.rd.PageIndicatorView;

import main.client.core.presentation.BaseActivity;
import main.client.core.presentation.BaseViewModel;
import main.client.core.presentation.extensions.PageChangeAdapter;
import main.client.core.presentation.login.args.LoginArgs;
import main.client.core.presentation.model.WalkthroughEntity;
import main.client.core.presentation.navigation.NavigationCommand;
import main.client.core.presentation.navigation.Navigator;
import main.client.core.presentation.onboarding.OnBoardingArgs;
import main.client.core.presentation.walkthrough.PageCallback;
import main.client.core.presentation.walkthrough.WalkthroughPageListener;
import main.client.core.presentation.walkthrough.WalkthroughState;
import main.client.core.presentation.walkthrough.WalkthroughTransition;
import main.client.core.presentation.walkthrough.WalkthroughViewModel;
import main.client.core.presentation.walkthrough.pager.WalkthroughFragment;
import main.client.core.presentation.walkthrough.pager.WalkthroughPagerAdapter;
import core.holder.q;

import java.util.HashMap;

import x.g;
import x.h;
import x.z.c.j;

public final class WalkthroughActivity extends BaseActivity {
    public WalkthroughPagerAdapter pagerAdapter;
    public final int layoutResId = R.layout.walkthrough_activity;
    /**
     * Holder created by q.d2 from ViewModelInitializer, which resolves WalkthroughViewModel for
     * this activity; every use reads the model back through getValue.
     */
    public final g viewModel = q.d2(h.NONE, new ViewModelInitializer(this, null, null));
    public HashMap _$_findViewCache;

    @Override
    public BaseViewModel getViewModel() {
        return (WalkthroughViewModel) this.viewModel.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ViewPager) _$_findCachedViewById(R.id.vpWalkthrough)).b(new WalkthroughPageListener(this));
    }

    @Override
    public int getLayoutId() {
        return this.layoutResId;
    }

    @Override
    public void setupToolbar() {
    }

    @Override
    public void setupListeners() {
        ((TextView) _$_findCachedViewById(R.id.tvSkip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((WalkthroughViewModel) WalkthroughActivity.this.viewModel.getValue()).onSkipClicked();
            }
        });
    }

    @Override
    public void restoreState(Parcelable parcelable) {
        WalkthroughState state = (WalkthroughState) parcelable;
        j.e(state, "state");
        // States other than Content are ignored, and the pager and indicator stay as they were.
        if (state instanceof WalkthroughState.Content) {
            WalkthroughState.Content content = (WalkthroughState.Content) state;
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            j.d(supportFragmentManager, "supportFragmentManager");
            // Each Content state gets a fresh adapter, so pages are rebuilt from scratch instead
            // of appended.
            this.pagerAdapter = new WalkthroughPagerAdapter(supportFragmentManager);
            for (WalkthroughEntity entity : content.entities) {
                WalkthroughPagerAdapter adapter = this.pagerAdapter;
                if (adapter != null) {
                    Fragment fragment = new WalkthroughFragment();
                    j.e(fragment, "fragment");
                    j.e(entity, "walkthroughEntity");
                    Bundle bundle = new Bundle();
                    // Each fragment receives its entity under the walkthrough key in its arguments
                    // bundle.
                    bundle.putParcelable("walkthrough", entity);
                    fragment.setArguments(bundle);
                    adapter.fragments.add(fragment);
                }
            }
            ViewPager viewPager = (ViewPager) _$_findCachedViewById(R.id.vpWalkthrough);
            j.d(viewPager, "vpWalkthrough");
            // The adapter is attached only after all fragments are added, so the pager sees the
            // full page list at once.
            viewPager.setAdapter(this.pagerAdapter);
            ViewPager viewPager2 = (ViewPager) _$_findCachedViewById(R.id.vpWalkthrough);
            j.d(viewPager2, "vpWalkthrough");
            PageCallback pageCallback = new PageCallback(this);
            j.e(viewPager2, "$this$onPageListenerExt");
            // Page changes are also delivered to PageCallback, through a PageChangeAdapter whose
            // first two arguments are null.
            viewPager2.b(new PageChangeAdapter(null, null, pageCallback));
            PageIndicatorView pageIndicatorView = (PageIndicatorView) _$_findCachedViewById(R.id.pageIndicatorView);
            j.d(pageIndicatorView, "pageIndicatorView");
            // The indicator count equals the entity count; an empty list gives an adapter with no
            // pages and a count of 0.
            pageIndicatorView.setCount(content.entities.size());
        }
    }

    @Override
    public void handleTransition(Object event) {
        WalkthroughTransition transition = (WalkthroughTransition) event;
        j.e(transition, "transition");
        // ToLogin opens the login screen with LoginArgs(false, 1); ToOnBoarding opens onboarding
        // with its default arguments.
        if (transition instanceof WalkthroughTransition.ToLogin) {
            Navigator<WalkthroughState, WalkthroughTransition> navigator = getNavigator();
            NavigationCommand command = new NavigationCommand(LoginActivity.class, new LoginArgs(false, 1));
            navigator.navigate(command);
        } else if (transition instanceof WalkthroughTransition.ToOnBoarding) {
            Navigator<WalkthroughState, WalkthroughTransition> navigator2 = getNavigator();
            NavigationCommand command2 = new NavigationCommand(OnBoardingActivity.class, OnBoardingArgs.Default.INSTANCE);
            navigator2.navigate(command2);
        }
        // Runs for every transition, including types that match neither branch, so this screen
        // closes even when nothing new is opened.
        finish();
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // Same cache as in Sticky: a hit returns at once, a miss calls findViewById and stores the
        // result, and a stored null is looked up again.
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
