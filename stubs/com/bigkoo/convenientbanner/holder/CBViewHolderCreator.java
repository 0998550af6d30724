/*
 * Stand-in for ConvenientBanner 2.0's CBViewHolderCreator (the real library is not available here).
 * ConvenientBanner asks it for a new Holder for each page it builds.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<VH extends Holder<?>> {
    VH createHolder();
}
