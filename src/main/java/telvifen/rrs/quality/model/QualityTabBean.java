/*
 * One node of the water quality questionnaire. The same type serves as a question, whose tabs list
 * holds its options, and as an option, whose checked flag records the user's choice. Because it is
 * Serializable, a question is serialized together with its whole option list.
 */
package telvifen.rrs.quality.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 水质问卷的问题, 及其选项(选项也是QualityTabBean)
 */
public class QualityTabBean implements Serializable {

    private String id;//id
    private String tabname;//问题/选项名称
    /**
     * Only questions get a type; options built by GetTabsAPI leave it null.
     */
    private String type;//"0"单选 "1"多选
    /**
     * Created empty and never replaced, since there is no setter; options are added through
     * getTabs, so this list is never null.
     */
    private List<QualityTabBean> tabs = new ArrayList<>();//选项
    /**
     * Starts false, and only setChecked changes it.
     */
    private boolean checked;//选项是否选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTabname() {
        return tabname;
    }

    public void setTabname(String tabname) {
        this.tabname = tabname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<QualityTabBean> getTabs() {
        return tabs;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
