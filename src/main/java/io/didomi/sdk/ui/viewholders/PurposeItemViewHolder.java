/*
 * Binds one purpose or category row of a consent preferences list. The constructor looks up five
 * child views once, and bind refills them each time the holder is reused. Switch changes are
 * written into the shared states array under the row's position. When a listener is given, the
 * change is also forwarded with the matching purpose or category after it is marked selected. A
 * tap on the row selects the item, initializes its detail state and opens the matching details
 * screen.
 */
package io.didomi.sdk.ui.viewholders;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.didomi.sdk.PurposesFragment;
import io.didomi.sdk.R;
import io.didomi.sdk.adapters.DisplayItem;
import io.didomi.sdk.purpose.OnPurposeToggleListener;
import io.didomi.sdk.purpose.PurposesViewModel;
import io.didomi.sdk.switchlibrary.RMTristateSwitch;

import x.z.c.j;

public final class PurposeItemViewHolder extends RecyclerView.ViewHolder {
	private final ImageView detailButton;
	private final TextView title;
	private final ImageView icon;
	private final RMTristateSwitch switchView;
	private final TextView essentialText;

	/**
	 * Each cast assumes the inflated layout holds these ids with these view types, and a mismatch
	 * fails the cast when the holder is created.
	 */
	public PurposeItemViewHolder(View itemView) {
		super(itemView);
		j.e(itemView, "itemView");
		View findViewById = itemView.findViewById(R.id.purpose_item_detail_button);
		j.d(findViewById, "itemView.findViewById(R.…rpose_item_detail_button)");
		this.detailButton = (ImageView)findViewById;
		View findViewById2 = itemView.findViewById(R.id.purpose_item_title);
		j.d(findViewById2, "itemView.findViewById(R.id.purpose_item_title)");
		this.title = (TextView)findViewById2;
		View findViewById3 = itemView.findViewById(R.id.purpose_icon);
		j.d(findViewById3, "itemView.findViewById(R.id.purpose_icon)");
		this.icon = (ImageView)findViewById3;
		View findViewById4 = itemView.findViewById(R.id.purpose_item_switch);
		j.d(findViewById4, "itemView.findViewById(R.id.purpose_item_switch)");
		this.switchView = (RMTristateSwitch)findViewById4;
		View findViewById5 = itemView.findViewById(R.id.purpose_item_essential_text);
		j.d(findViewById5, "itemView.findViewById(R.…pose_item_essential_text)");
		this.essentialText = (TextView)findViewById5;
	}

	/**
	 * position is the key into states. listener may be null, in which case toggles are only
	 * recorded. showIcon decides whether the icon takes part in the layout at all.
	 */
	public final void bind(final int position, final DisplayItem.PurposeDisplayItem recyclerItem, final SparseArray<Integer> states, final OnPurposeToggleListener listener, boolean showIcon, final PurposesViewModel viewModel) {
		j.e(recyclerItem, "recyclerItem");
		j.e(states, "states");
		j.e(viewModel, "model");
		this.title.setText(recyclerItem.getText());
		this.detailButton.setColorFilter(viewModel.getThemeColor());
		// Observers are cleared before the state is set and a new one is added. This way an
		// observer from an earlier bind, which holds another position and item, stops reacting
		// once the holder is reused.
		this.switchView.removeSwitchObservers();
		this.switchView.setState(recyclerItem.getStatus());
		this.switchView.addSwitchObserver(new RMTristateSwitch.RMTristateSwitchObserver() {
			@Override
			public final void onCheckStateChange(RMTristateSwitch rmTristateSwitch, int i) {
				// The state is stored before the listener check, so toggles are kept even with no
				// listener. Item types other than Purpose and Category are recorded but not
				// forwarded.
				states.put(position, i);
				if(listener != null) {
					switch (recyclerItem.getType()) {
						case Purpose: {
							viewModel.setSelectedPurpose(viewModel.getPurposeById(recyclerItem.getId()));
							listener.onPurposeToggled(viewModel.getPurposeById(recyclerItem.getId()), i);
							break;
						}
						case Category: {
							viewModel.setSelectedCategory(viewModel.getCategoryById(recyclerItem.getId()));
							listener.onCategoryToggled(viewModel.getCategoryById(recyclerItem.getId()), i);
							break;
						}
						default:
							break;
					}
				}
			}
		});
		String iconName = recyclerItem.getIconName();
		Context context = this.icon.getContext();
		int imageResourceId = viewModel.getContextHelper().getImageResourceId(context, iconName);
		// Visibility 8 removes the icon from the layout, 4 hides it but keeps its space, and 0
		// shows it. For example, with showIcon true and a resource id of 0, the icon slot stays
		// empty but still takes space.
		if(showIcon == false) {
			this.icon.setVisibility(8);
		}
		else if(imageResourceId == 0) {
			this.icon.setVisibility(4);
		}
		else {
			this.icon.setImageResource(imageResourceId);
			this.icon.setVisibility(0);
		}

		// Both branches set both views because a reused holder may still show the other state. An
		// essential item hides the switch with 4, keeping its space, and shows the essential label
		// instead.
		if(recyclerItem.isEssential()) {
			this.switchView.setVisibility(4);
			this.essentialText.setVisibility(0);
			this.essentialText.setText(viewModel.getEssentialPurposeText());
		}
		else {
			this.essentialText.setVisibility(4);
			this.switchView.setVisibility(0);
		}

		// Unlike the switch observer, any type other than Purpose takes the category path here.
		// The selection is set before the detail state is initialized and the screen is opened.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				if(recyclerItem.getType() == DisplayItem.PurposeItemType.Purpose) {
					viewModel.setSelectedPurpose(viewModel.getPurposeById(recyclerItem.getId()));
					viewModel.initializeSelectedPurposeStates(viewModel.getPurposeById(recyclerItem.getId()));
					View itemView = PurposeItemViewHolder.this.itemView;
					j.d(itemView, "itemView");
					PurposesFragment.showDetails(itemView.getContext());
				}
				else {
					viewModel.setSelectedCategory(viewModel.getCategoryById(recyclerItem.getId()));
					viewModel.initializeSelectedCategoryState(viewModel.getCategoryById(recyclerItem.getId()));
					View itemView1 = PurposeItemViewHolder.this.itemView;
					j.d(itemView1, "itemView");
					PurposesFragment.showCategoryDetails(itemView1.getContext());
				}
			}
		};
		this.itemView.setOnClickListener(onClickListener);
	}

}
