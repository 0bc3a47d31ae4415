/*
 * Supplies shop index search pages: each call passes typeId, status and proname unchanged to
 * ShopIndexSearchFragment.newInstance and returns that fragment.
 */
package telvifen.rrs.distribution.SearchFragmentFactory;

import telvifen.rrs.distribution.ShopIndexSearchFragment;

import hz.toollib.widget.ListPagingFragment;

public class ShopIndexSearchFactory implements SearchFragmentFactory {
    @Override
    public ListPagingFragment createSearchFragment(String typeId, String status, String proname) {
        return ShopIndexSearchFragment.newInstance(typeId, status, proname);
    }
}
