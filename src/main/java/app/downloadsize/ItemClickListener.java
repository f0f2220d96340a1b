package app.downloadsize;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
  public final long itemId;
  public final SizeAdapter.SizeViewHolder holder;

  public ItemClickListener(SizeAdapter.SizeViewHolder holder, long itemId) {
    this.holder = holder;
    this.itemId = itemId;
  }

  @Override
  public final void onClick(View v) {
    // The callback runs before selectedSize is stored, so it still sees the old selection. The
    // whole list then redraws.
    holder.adapter.onSizeSelected.invoke(itemId);
    holder.adapter.selectedSize = itemId;
    holder.adapter.notifyDataSetChanged();
  }
}
