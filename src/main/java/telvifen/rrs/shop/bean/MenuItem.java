/*
 * Holds one category entry (id, class name, parent id, level) plus a selection flag for the UI;
 * GetProductNewType fills the first four from its response.
 */
package telvifen.rrs.shop.bean;

public class MenuItem {
    private String id;
    private String className;
    private String parentId;
    private String level;
    /**
     * Starts unselected; only setIsSelected changes it.
     */
    private boolean isSelected = false;

    public boolean isSelected(){
        return this.isSelected;
    }

    public void setIsSelected(boolean pIsSelected){
        this.isSelected = pIsSelected;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String pClassName) {
        className = pClassName;
    }

    public String getId() {
        return id;
    }

    public void setId(String pId) {
        id = pId;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String pLevel) {
        level = pLevel;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String pParentId) {
        parentId = pParentId;
    }
    //重写equals相互比较

    @Override
    public boolean equals(Object pO) {

        // Delegating to Object.equals keeps equality as reference identity, so two items with the
        // same id and fields are still unequal, and list lookups such as contains or indexOf match
        // only the same instance.
        return super.equals(pO);
    }
}
