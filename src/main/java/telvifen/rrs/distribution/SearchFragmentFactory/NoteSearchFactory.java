/*
 * Supplies note goods search pages: each call builds a NoteSearchGoodsFragment from the given
 * typeId, status and proname, unchanged.
 */
package telvifen.rrs.distribution.SearchFragmentFactory;

import telvifen.rrs.distribution.NoteSearchGoodsFragment;

import hz.toollib.widget.ListPagingFragment;

public class NoteSearchFactory implements SearchFragmentFactory {

    @Override
    public ListPagingFragment createSearchFragment(String typeId, String status,String proname) {
        return NoteSearchGoodsFragment.newInstance(typeId,status,proname);
    }
}
