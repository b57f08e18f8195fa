// A small replacement, written here, for a RecyclerView animation library that no registry here
// serves.
package it.gmariotti.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps another adapter: the items, view types and holders are the wrapped adapter's, and each
 * item fades in from transparent when it is bound.
 */
public class AlphaAnimatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final long FADE_MILLIS = 300;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped;

    @SuppressWarnings("unchecked")
    public AlphaAnimatorAdapter(RecyclerView.Adapter adapter, RecyclerView recyclerView) {
        wrapped = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrapped.onBindViewHolder(holder, position);
        View view = holder.itemView;
        view.animate().cancel();
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(FADE_MILLIS).start();
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }
}
