/*
 * Supplies the category screen's dependencies. It holds the view given at construction and exposes
 * a CategoryModel under the contract's Model type. It also builds a list adapter and a fixed list
 * of month filter entries. The adapter, the anime list and the month list are created fresh on
 * every call.
 */
package info.privenix.dilidili.di.module;

import info.privenix.dilidili.mvp.contract.CategoryContract;
import info.privenix.dilidili.mvp.model.CategoryModel;
import info.privenix.dilidili.mvp.model.entity.Anime;
import info.privenix.dilidili.mvp.model.entity.Years;
import info.privenix.dilidili.mvp.ui.adapter.AnimeListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: The Module for category
 */
public class AnimeCategoryModule {

    private CategoryContract.View view;

    public AnimeCategoryModule(CategoryContract.View view){
        this.view = view;
    }

    CategoryContract.View getView() {
        return view;
    }

    /**
     * Returns its argument unchanged; it only lets a CategoryModel be handed out where
     * CategoryContract.Model is requested.
     */
    CategoryContract.Model provideModel(CategoryModel model)
    {
      return model;
    }

    AnimeListAdapter provideAdapter() {
        // Calls provideAnimes() directly instead of taking a list parameter, so each adapter
        // starts with its own new empty list.
        return new AnimeListAdapter(provideAnimes());
    }

    List<Anime> provideAnimes() {
        List<Anime> animes = new ArrayList<>();
        return animes;
    }

    List<Years> provideMonths() {
        // An anonymous ArrayList subclass filled by an instance initializer. It holds five entries
        // in fixed order: the first has an empty link, the others have links 10, 07, 04 and 01.
        // Being created in an instance method, the list also keeps a reference to this module.
        List<Years> animes = new ArrayList<Years>(){
            {
                Years y1 = new Years();
                y1.setName("不限月份");
                y1.setLink("");
                add(y1);

                Years y10 = new Years();
                y10.setName("10月份");
                y10.setLink("10");
                add(y10);

                Years y7 = new Years();
                y7.setName("7月份");
                y7.setLink("07");
                add(y7);

                Years y4 = new Years();
                y4.setName("4月份");
                y4.setLink("04");
                add(y4);

                Years y1m = new Years();
                y1m.setName("1月份");
                y1m.setLink("01");
                add(y1m);
            }
        };
        return animes;
    }
}
