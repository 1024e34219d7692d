/*
 * Lists the selectable themes, each with a color swatch, its name drawn in that color and a
 * checkbox. The checkbox is ticked on the row whose position equals the selected theme index. The
 * selected index and the checkbox tint color are read from ThemeCache at construction and again in
 * setSelectedTheme.
 */
package info.privenix.dilidili.mvp.ui.adapter;

import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.Theme;
import info.privenix.dilidili.util.ResUtil;
import info.privenix.dilidili.util.cache.ThemeCache;

import java.util.List;

public class ThemeSwitchAdapter extends BaseQuickAdapter<Theme, BaseViewHolder> {

    private int selectedTheme;
    private int themeColorRes;

    @Override
    protected void convert(BaseViewHolder holder, Theme theme) {
        bindTheme(holder, theme);
    }

    public ThemeSwitchAdapter(@Nullable List<Theme> data) {
        super(R.layout.item_theme, data);
        selectedTheme = ThemeCache.getTheme();
        themeColorRes = ThemeCache.getThemeColor();
    }

    protected void bindTheme(BaseViewHolder holder, Theme theme) {
        holder.setImageResource(R.id.iv_color, theme.getColorRes());
        holder.setText(R.id.tv_color, theme.getColor());
        holder.setTextColor(R.id.tv_color, ResUtil.getColor(theme.getColorRes()));
        CheckBox checkBox = holder.getView(R.id.checkbox);
        checkBox.setChecked(holder.getLayoutPosition() == selectedTheme);
        // setButtonTintList exists only from Lollipop on, so older devices keep the default
        // checkbox tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            checkBox.setButtonTintList(ColorStateList.valueOf(ResUtil.getColor(themeColorRes)));
        }
    }

    public void setSelectedTheme(int selectedTheme) {
        this.selectedTheme = selectedTheme;
        // The tint is re-read from ThemeCache here, so the cache should already hold the new
        // theme's color when this is called. Every row is then rebound.
        this.themeColorRes = ThemeCache.getThemeColor();
        notifyDataSetChanged();
    }

}
