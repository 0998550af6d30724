/* Stand-in for the Baidu map SDK's PoiFilter: the industry and sort settings of a place search, as plain values. */
package com.baidu.mapapi.search.poi;

/**
 * This stub's PoiSearch never reads this filter and always sorts by distance; the real SDK applies
 * it to the search.
 */
public class PoiFilter {
    final IndustryType industryType;
    final SortName sortName;
    final int sortRule;

    PoiFilter(IndustryType industryType, SortName sortName, int sortRule) {
        this.industryType = industryType;
        this.sortName = sortName;
        this.sortRule = sortRule;
    }

    public enum IndustryType {
        LIFE
    }

    public interface SortName {
        enum LifeSortName implements SortName {
            DISTANCE
        }
    }

    public static class Builder {
        private IndustryType industryType;
        private SortName sortName;
        private int sortRule;

        public Builder industryType(IndustryType industryType) {
            this.industryType = industryType;
            return this;
        }

        public Builder sortName(SortName sortName) {
            this.sortName = sortName;
            return this;
        }

        public Builder sortRule(int sortRule) {
            this.sortRule = sortRule;
            return this;
        }

        public PoiFilter build() {
            return new PoiFilter(industryType, sortName, sortRule);
        }
    }
}
