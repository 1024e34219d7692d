/*
 * Lists two fixed logo drawables, each labelled with its position, and marks the one whose index
 * matches the cached logo choice. setSelectedIndex moves the mark and redraws the whole list.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.util.cache.LogoCache;

import java.util.ArrayList;

public class LogoSwitchAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedIndex;

    public LogoSwitchAdapter() {
        super(R.layout.item_logo, new ArrayList<Integer>() {
            {
                add(R.drawable.logo2_round);
                add(R.drawable.logo_round);
            }
        });
        // The cached value is compared with adapter positions, so it serves as an index into the
        // two-item list.
        selectedIndex = LogoCache.getLogo();
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        convertLogoItem(helper, item);
    }

    protected void convertLogoItem(BaseViewHolder helper, Integer item) {
        helper.setImageResource(R.id.iv_logo, item);
        helper.setText(R.id.tv_index, helper.getAdapterPosition() + "号");
        // Shows the check mark only at the selected position.
        helper.setGone(R.id.iv_select, selectedIndex == helper.getAdapterPosition());
        // Shows the spacer after every item but the last.
        helper.setGone(R.id.space, helper.getLayoutPosition() != getItemCount() - 1);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }
}
