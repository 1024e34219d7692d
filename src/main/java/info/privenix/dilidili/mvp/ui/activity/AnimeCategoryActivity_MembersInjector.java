/*
 * Assigns the adapter and the months list into an AnimeCategoryActivity's package-visible fields,
 * which the activity reads but never creates.
 */
package info.privenix.dilidili.mvp.ui.activity;

import info.privenix.dilidili.mvp.model.entity.Years;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

import java.util.List;

public final class AnimeCategoryActivity_MembersInjector  {

	public static void injectAdapter(AnimeCategoryActivity instance, AnimeListAdapter adapter) {
    instance.adapter = adapter;
  }
  
  public static void injectMonths(AnimeCategoryActivity instance, List<Years> months) {
    instance.months = months;
  }
}
