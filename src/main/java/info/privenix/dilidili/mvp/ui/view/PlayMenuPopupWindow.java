/*
 * Builds a slide-in popup that lists the play sources and episodes of a PlayDetail as tappable
 * labels, with the current choice in green and the rest in white. createContentView must run
 * first, since it assigns the layouts and scroll view that the bind methods and animators use.
 * Tapping a different label closes the popup, moves the green highlight, updates the stored index
 * and posts the chosen link on the default EventBus. updatePlayDetail rebuilds only the source row.
 */
package info.privenix.dilidili.mvp.ui.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import info.privenix.dilidili.R;
import info.privenix.dilidili.mvp.model.entity.PlayDetail;
import info.privenix.dilidili.util.EmptyUtil;
import info.privenix.dilidili.util.ScreenUtils;
import info.privenix.dilidili.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class PlayMenuPopupWindow extends BasePopupWindow {
    ScrollView scrollView;
    QMUIFloatLayout episodeLayout;
    QMUIFloatLayout lineLayout;

    /**
     * Child index of the highlighted label in lineLayout; click handlers use it to find the label
     * to turn white, and it stays 0 when no line matches the play link.
     */
    private int selectedLineIndex = 0;
    /**
     * Same role as selectedLineIndex for episodeLayout, taken from the episode flagged as
     * selected.
     */
    private int selectedEpisodeIndex = 0;
    private int padding = SizeUtils.dp2px(5f);

    public PlayMenuPopupWindow(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        View popupView = inflater.inflate(R.layout.popup_play_memu, null);
        lineLayout = popupView.findViewById(R.id.qfl_line);
        episodeLayout = popupView.findViewById(R.id.qfl_episode);
        scrollView = popupView.findViewById(R.id.sv_parent);
        return popupView;
    }

    @Override
    public List<Animator> createShowAnimators() {
        return new ArrayList<Animator>(){
            {
                // Slides the panel from one screen width to the right of its place back to zero
                // offset.
                add(ObjectAnimator.ofFloat(scrollView,"translationX",ScreenUtils.getScreenWidth(),0));
            }
        };
    }

    @Override
    public List<Animator> createDismissAnimators() {
        return new ArrayList<Animator>(){
            {
                add(ObjectAnimator.ofFloat(scrollView,"translationX",0,ScreenUtils.getScreenWidth()));
            }
        };
    }

    /**
     * Appends labels to both layouts without clearing them; the click handlers find labels by
     * child index, which matches the list position only when the layouts start empty.
     */
    public void setPlayDetail(PlayDetail playDetail){
        //播放源
        if(EmptyUtil.isNotEmpty(playDetail.getLines())){
            for(int i=0; i<playDetail.getLines().size(); i++){
                TextView textView = new TextView(context);
                // Sources are labelled by position, so the third line reads 源3.
                textView.setText("源" + (i + 1));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                // The plain tag holds the list index that the click handler parses back; the keyed
                // tag holds the line link to post.
                textView.setTag(i);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTag(R.string.tag_view_line, playDetail.getLines().get(i));
                // A line is selected when it equals the current play link; with duplicate links
                // the last match wins.
                if(playDetail.getPlayLink().equals(playDetail.getLines().get(i))){
                    selectedLineIndex = i;
                    textView.setTextColor(Color.GREEN);
                }else{
                    textView.setTextColor(Color.WHITE);
                }
                textView.setOnClickListener(view -> {
                    final int selectedIndex = Integer.parseInt(view.getTag().toString());
                    if(selectedIndex != selectedLineIndex){
                        // Tapping the already selected source does nothing; otherwise the popup
                        // starts closing before the colours and index change.
                        hideWithAnimation();
                        ((TextView)view).setTextColor(Color.GREEN);
                        TextView prevSelectedTextView = (TextView)lineLayout.getChildAt(selectedLineIndex);
                        prevSelectedTextView.setTextColor(Color.WHITE);
                        selectedLineIndex = selectedIndex;
                        // Subscribers registered for the SWITCH_PLAY_LINE tag receive the link
                        // string.
                        EventBus.getDefault().post(view.getTag(R.string.tag_view_line).toString(), "SWITCH_PLAY_LINE");
                    }
                });
                lineLayout.addView(textView);
            }
        }

        //剧集
        if(EmptyUtil.isNotEmpty(playDetail.getEpisode())){
            for(int i=0; i<playDetail.getEpisode().size(); i++){
                TextView textView = new TextView(context);
                textView.setText(playDetail.getEpisode().get(i).getName());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setTag(i);
                textView.setPadding(padding, padding, padding, padding);
                // Episodes store their link under the same tag key as lines.
                textView.setTag(R.string.tag_view_line, playDetail.getEpisode().get(i).getLink());
                // The episode's own select flag decides the highlight; if several are flagged, the
                // last one is kept.
                if(playDetail.getEpisode().get(i).isSelect()){
                    selectedEpisodeIndex = i;
                    textView.setTextColor(Color.GREEN);
                }else{
                    textView.setTextColor(Color.WHITE);
                }
                textView.setOnClickListener(view -> {
                    final int selectedIndex = Integer.parseInt(view.getTag().toString());
                    if(selectedIndex != selectedEpisodeIndex){
                        hideWithAnimation();
                        ((TextView)view).setTextColor(Color.GREEN);
                        TextView prevSelectedTextView = (TextView)episodeLayout.getChildAt(selectedEpisodeIndex);
                        prevSelectedTextView.setTextColor(Color.WHITE);
                        selectedEpisodeIndex = selectedIndex;
                        // Posts the episode link under SWITCH_PLAY_EPISODE, a different tag from
                        // source switches.
                        EventBus.getDefault().post(view.getTag(R.string.tag_view_line).toString(), "SWITCH_PLAY_EPISODE");
                    }
                });
                episodeLayout.addView(textView);
            }
        }
    }

    public void updatePlayDetail(PlayDetail playDetail){
        // Clearing first keeps child indexes equal to list positions for the new labels;
        // selectedLineIndex starts again at 0 and moves to a line that matches the play link.
        lineLayout.removeAllViews();
        selectedLineIndex = 0;
        if(EmptyUtil.isNotEmpty(playDetail.getLines())){
            for(int i=0; i<playDetail.getLines().size(); i++){
                TextView textView = new TextView(context);
                textView.setText("源" + (i + 1));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setTag(i);
                textView.setPadding(padding, padding, padding, padding);
                textView.setTag(R.string.tag_view_line, playDetail.getLines().get(i));
                if(playDetail.getPlayLink().equals(playDetail.getLines().get(i))){
                    selectedLineIndex = i;
                    textView.setTextColor(Color.GREEN);
                }else{
                    textView.setTextColor(Color.WHITE);
                }
                textView.setOnClickListener(view -> {
                    final int selectedIndex = Integer.parseInt(view.getTag().toString());
                    if(selectedIndex != selectedLineIndex){
                        hideWithAnimation();
                        ((TextView)view).setTextColor(Color.GREEN);
                        TextView prevSelectedTextView = (TextView)lineLayout.getChildAt(selectedLineIndex);
                        prevSelectedTextView.setTextColor(Color.WHITE);
                        selectedLineIndex = selectedIndex;
                        EventBus.getDefault().post(view.getTag(R.string.tag_view_line).toString(), "SWITCH_PLAY_LINE");
                    }
                });
                lineLayout.addView(textView);
            }
        }
    }

    public int getSelectedLineIndex() {
        return selectedLineIndex;
    }
}
