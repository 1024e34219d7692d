package info.privenix.dilidili.mvp.model.entity;

/**
 * A year (or month) filter tab: its name, the link part it adds, and whether months apply.
 */
public class Years {
    private String name;
    private String link;
    private boolean hasMonth;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public boolean getHasMonth() {
        return hasMonth;
    }
}
