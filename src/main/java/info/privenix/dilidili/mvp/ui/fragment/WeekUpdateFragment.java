/*
 * Shows a list of WeekUpdate entries in a vertical RecyclerView and opens an entry's link when its
 * row is tapped. The list comes either from the Serializable argument written by newInstance and
 * read in lazyLoad, or from setData. Both paths hand it to the adapter that initView
 * builds, and initData attaches that adapter to the bound recyclerView.
 */
package info.privenix.dilidili.mvp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.di.component.AppComponent;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.WeekUpdate;
import info.privenix.dilidili.mvp.ui.adapter.WeekUpdateAdapter;
import info.privenix.dilidili.mvp.ui.base.LazyFragment;
import info.privenix.dilidili.util.UIHelper;

import java.io.Serializable;
import java.util.List;

public class WeekUpdateFragment extends LazyFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    WeekUpdateAdapter adapter;
    List<WeekUpdate> updates = null;

    /**
     * The list must implement Serializable, such as an ArrayList, or this cast throws
     * ClassCastException. It is stored under the key that lazyLoad reads back.
     */
    public static WeekUpdateFragment newInstance(List<WeekUpdate> weekUpdates) {
        WeekUpdateFragment weekUpdateFragment = new WeekUpdateFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) weekUpdates);
        weekUpdateFragment.setArguments(args);
        return weekUpdateFragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {

    }

    @Override
    public View initView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The adapter is built before any view exists, with whatever updates holds now, which is
        // null unless setData ran first.
        adapter = new WeekUpdateAdapter(updates);
        return layoutInflater.inflate(R.layout.fragment_weekupdate, null);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The lambda's adapter parameter shadows the field, so the field is reached through
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            WeekUpdate weekUpdate = this.adapter.getItem(position);
            UIHelper.startAnimeDetail(getActivity(), weekUpdate.getTitle(), weekUpdate.getLink());
        });
    }

    /**
     * May run before initView: the list is kept in updates until the adapter is built, and after
     * that it replaces the adapter's data directly.
     */
    public void setData(@Nullable Object data) {
        updates = (List<WeekUpdate>) data;
        if (adapter != null) {
            adapter.setNewData(updates);
        }
    }

    @Override
    public void lazyLoad() {
        // Requires initView to have run first, because adapter is used here without a null
        // check.
        updates = (List<WeekUpdate>) getArguments().getSerializable("data");
        adapter.setNewData(updates);
    }
}
