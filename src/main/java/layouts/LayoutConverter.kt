package layouts

/**
 * The layout type converter the question DAO holds; the layoutType column is written through
 * LayoutType.value and read through LayoutType.safeValueOf in the DAO itself.
 */
class LayoutConverter
