/*
 * Holds the attribute ids for indicator diameters and paddings as one array.
 */
package app.indicator;

public final class IndicatorAttrs {

    public static final int[] attrs = {R.attr.diam_normal, R.attr.diam_selected, R.attr.padding_indicator,
            R.attr.padding_indicator_end, R.attr.padding_indicator_start, R.attr.padding_indicator_top};
}
