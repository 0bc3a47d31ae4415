/*
 * Lets a caller build a paging search list fragment without knowing its concrete class.
 */
package telvifen.rrs.distribution.SearchFragmentFactory;

import hz.toollib.widget.ListPagingFragment;

public interface SearchFragmentFactory {
    ListPagingFragment createSearchFragment(String typeId, String status,String proname);
}
