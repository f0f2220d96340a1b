/*
 * Click handler for one size row that reports the chosen ID and marks it selected.
 */
package app.downloadsize;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {
  public final long itemId;
  public final DownloadSizeAdapter.SizeViewHolder holder;

  public ItemClickListener(DownloadSizeAdapter.SizeViewHolder holder, long itemId) {
    this.holder = holder;
    this.itemId = itemId;
  }

  @Override
  public final void onClick(View v) {
    DownloadSizeAdapter adapter = holder.getAdapter();
    // The callback receives the ID before the adapter stores the selection. Every row is then
    // rebound so both the old and the new selection refresh.
    adapter.getOnSizeSelected().invoke(itemId);
    adapter.setSelectedSize(itemId);
    adapter.notifyDataSetChanged();
  }
}
