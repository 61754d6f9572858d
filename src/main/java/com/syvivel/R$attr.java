/*
 * Gives each theme or layout attribute an int ID under the 0x7f01 type prefix. Each field is a
 * compile-time constant, so the Java compiler copies its value into every class that uses it, and
 * a changed ID reaches a caller only when that caller is rebuilt. Declaration order follows no
 * single rule, so code must not treat neighbouring fields as neighbouring IDs.
 */
package com.syvivel;

public final class R$attr {
        /**
         * SwipeFlingStyle sits at index 0x74 = 116, next to min_adapter_stack (0x76) and
         * max_visible (0x77), although those two are declared much further down.
         */
        public static final int SwipeFlingStyle=0x7f010074;
        /**
         * The action bar group is split up by ID: actionBarDivider is 0x0f while actionBarStyle is
         * 0x0b and actionBarTabBarStyle is 0x08, so sorting these lines would not sort the IDs.
         */
        public static final int actionBarDivider=0x7f01000f;
        public static final int actionBarItemBackground=0x7f010010;
        public static final int actionBarSize=0x7f01000e;
        public static final int actionBarSplitStyle=0x7f01000c;
        public static final int actionBarStyle=0x7f01000b;
        public static final int actionBarTabBarStyle=0x7f010008;
        /**  Default style for tabs within an action bar
         */
        public static final int actionBarTabStyle=0x7f010007;
        public static final int actionBarTabTextStyle=0x7f010009;
        public static final int actionBarWidgetTheme=0x7f01000d;
        public static final int actionButtonStyle=0x7f010016;
        public static final int actionDropDownStyle=0x7f010047;
        public static final int actionLayout=0x7f01004e;
        public static final int actionMenuTextAppearance=0x7f010011;
        public static final int actionMenuTextColor=0x7f010012;
        /**
         * The actionMode fields occupy 0x3a through 0x46, and actionModeStyle holds the first of
         * those IDs even though it is declared after the drawable entries and the popup window
         * style.
         */
        public static final int actionModeBackground=0x7f01003c;
        public static final int actionModeCloseButtonStyle=0x7f01003b;
        public static final int actionModeCloseDrawable=0x7f01003e;
        public static final int actionModeCopyDrawable=0x7f010040;
        public static final int actionModeCutDrawable=0x7f01003f;
        public static final int actionModeFindDrawable=0x7f010044;
        public static final int actionModePasteDrawable=0x7f010041;
        public static final int actionModePopupWindowStyle=0x7f010046;
        public static final int actionModeSelectAllDrawable=0x7f010042;
        public static final int actionModeShareDrawable=0x7f010043;
        public static final int actionModeSplitBackground=0x7f01003d;
        public static final int actionModeStyle=0x7f01003a;
        public static final int actionModeWebSearchDrawable=0x7f010045;
        public static final int actionOverflowButtonStyle=0x7f01000a;
        /**
         * textAppearanceLargePopupMenu and the next field are filed among the action fields but
         * hold 0x14 and 0x15, between homeAsUpIndicator (0x13) and actionButtonStyle (0x16).
         */
        public static final int textAppearanceLargePopupMenu=0x7f010014;
        public static final int textAppearanceSmallPopupMenu=0x7f010015;
        public static final int actionProviderClass=0x7f010050;
        public static final int actionViewClass=0x7f01004f;
        public static final int activityChooserViewStyle=0x7f01006c;
        public static final int auto_play=0x7f010070;
        public static final int border_color=0x7f01006f;
        public static final int border_width=0x7f01006e;
        /**
         * textAllCaps (0x6d) follows activityChooserViewStyle (0x6c) in ID order, even though it
         * is declared after border_width (0x6e).
         */
        public static final int textAllCaps=0x7f01006d;
        public static final int buttonBarButtonStyle=0x7f010018;
        public static final int buttonBarStyle=0x7f010017;
        /**
         * centered, fillColor, snap, strokeColor and the other page indicator settings lie between
         * 0x7e and 0x96. Two fields sharing a value would be the same attribute to any lookup, so
         * a new entry needs an unused index.
         */
        public static final int centered=0x7f01007e;
        public static final int clipPadding=0x7f010089;
        public static final int fillColor=0x7f010082;
        public static final int disableChildrenWhenDisabled=0x7f010054;
        public static final int displayOptions=0x7f010028;
        public static final int snap=0x7f010085;
        public static final int strokeColor=0x7f010086;
        public static final int footerColor=0x7f01008a;
        /**
         * divider (0x2e) belongs to the span from title at 0x25 to itemPadding at 0x37, while
         * dividerHorizontal and dividerVertical sit far below at 0x1b and 0x1a.
         */
        public static final int divider=0x7f01002e;
        public static final int dividerHorizontal=0x7f01001b;
        public static final int dividerPadding=0x7f010056;
        public static final int dividerVertical=0x7f01001a;
        public static final int dropdownListPreferredItemHeight=0x7f010048;
        public static final int dropDownListViewStyle=0x7f010021;
        public static final int listPopupWindowStyle=0x7f010022;
        public static final int expandActivityOverflowButtonDrawable=0x7f01006b;
        public static final int initialActivityCount=0x7f01006a;
        public static final int itemPadding=0x7f010037;
        public static final int fadeDelay=0x7f010095;
        /**
         * fadeLength at 0x96 = 150 is the highest index; with windowActionBar at 0, the attribute
         * IDs span 151 slots.
         */
        public static final int fadeLength=0x7f010096;
        public static final int fades=0x7f010094;
        public static final int footerLineHeight=0x7f01008b;
        public static final int footerPadding=0x7f01008f;
        public static final int footerIndicatorHeight=0x7f01008d;
        public static final int footerIndicatorStyle=0x7f01008c;
        public static final int footerIndicatorUnderlinePadding=0x7f01008e;
        public static final int frame=0x7f010073;
        public static final int gapWidth=0x7f010088;
        public static final int strokeWidth=0x7f010080;
        public static final int unselectedColor=0x7f010081;
        public static final int pageColor=0x7f010083;
        public static final int radius=0x7f010084;
        public static final int height=0x7f010026;
        public static final int homeAsUpIndicator=0x7f010013;
        public static final int homeLayout=0x7f010033;
        public static final int icon=0x7f01002c;
        public static final int iconifiedByDefault=0x7f01005a;
        /**
         * mask (0x72) and image (0x71) are declared in reverse ID order, and frame follows at
         * 0x73.
         */
        public static final int mask=0x7f010072;
        public static final int image=0x7f010071;
        public static final int indeterminateProgressStyle=0x7f010035;
        public static final int isLightTheme=0x7f010059;
        public static final int title=0x7f010025;
        public static final int linePosition=0x7f010090;
        public static final int lineWidth=0x7f010087;
        public static final int selectableItemBackground=0x7f010019;
        public static final int listPreferredItemHeight=0x7f01001c;
        public static final int listPreferredItemHeightSmall=0x7f01001d;
        public static final int listPreferredItemHeightLarge=0x7f01001e;
        public static final int listPreferredItemPaddingLeft=0x7f01001f;
        public static final int listPreferredItemPaddingRight=0x7f010020;
        public static final int listChoiceBackgroundIndicator=0x7f01004c;
        public static final int textAppearanceListItemSmall=0x7f010024;
        public static final int spinnerStyle=0x7f010057;
        public static final int spinnerMode=0x7f010052;
        public static final int popupPromptView=0x7f010053;
        public static final int textAppearanceListItem=0x7f010023;
        public static final int logo=0x7f01002d;
        public static final int searchResultListItemHeight=0x7f010065;
        public static final int min_adapter_stack=0x7f010076;
        public static final int navigationMode=0x7f010027;
        /**
         * paddingEnd precedes paddingStart in the source, but its ID, 0x39, is one higher than
         * paddingStart's 0x38.
         */
        public static final int paddingEnd=0x7f010039;
        public static final int paddingStart=0x7f010038;
        public static final int panelMenuListTheme=0x7f01004b;
        public static final int panelMenuListWidth=0x7f01004a;
        public static final int popupMenuStyle=0x7f010049;
        /**
         * background, backgroundStacked and backgroundSplit take 0x2f, 0x30 and 0x31 in
         * declaration order, one of the few stretches where the listing and the IDs agree.
         */
        public static final int background=0x7f01002f;
        public static final int backgroundStacked=0x7f010030;
        public static final int backgroundSplit=0x7f010031;
        public static final int customNavigationLayout=0x7f010032;
        public static final int prompt=0x7f010051;
        public static final int progressBarPadding=0x7f010036;
        public static final int progressBarStyle=0x7f010034;
        public static final int queryHint=0x7f01005b;
        public static final int textAppearanceSearchResultSubtitle=0x7f010067;
        public static final int textColorSearchUrl=0x7f010068;
        public static final int textAppearanceSearchResultTitle=0x7f010066;
        public static final int searchViewAutoCompleteTextView=0x7f010069;
        public static final int rotation_degrees=0x7f010075;
        public static final int selectedBold=0x7f010091;
        /**
         * The search view entries run from searchDropdownBackground at 0x5c to
         * searchViewTextFieldRight at 0x64 and are declared in ID order; queryHint (0x5b) comes
         * just before them.
         */
        public static final int searchDropdownBackground=0x7f01005c;
        public static final int searchViewCloseIcon=0x7f01005d;
        public static final int searchViewGoIcon=0x7f01005e;
        public static final int searchViewSearchIcon=0x7f01005f;
        public static final int searchViewVoiceIcon=0x7f010060;
        public static final int searchViewEditQuery=0x7f010061;
        public static final int searchViewEditQueryBackground=0x7f010062;
        public static final int searchViewTextField=0x7f010063;
        public static final int searchViewTextFieldRight=0x7f010064;
        public static final int selectedColor=0x7f01007f;
        public static final int showAsAction=0x7f01004d;
        public static final int showDividers=0x7f010055;
        public static final int spinnerDropDownItemStyle=0x7f010058;
        public static final int subtitleTextStyle=0x7f01002b;
        public static final int subtitle=0x7f010029;
        public static final int titlePadding=0x7f010092;
        public static final int titleTextStyle=0x7f01002a;
        public static final int topPadding=0x7f010093;
        /**
         * The six vpi style IDs are 0x78 to 0x7d, but they are declared in a different order: the
         * icon style at 0x79 comes before the circle style at 0x78.
         */
        public static final int vpiIconPageIndicatorStyle=0x7f010079;
        public static final int vpiCirclePageIndicatorStyle=0x7f010078;
        public static final int vpiTitlePageIndicatorStyle=0x7f01007b;
        public static final int vpiLinePageIndicatorStyle=0x7f01007a;
        public static final int vpiUnderlinePageIndicatorStyle=0x7f01007d;
        public static final int vpiTabPageIndicatorStyle=0x7f01007c;
        public static final int max_visible=0x7f010077;
        /**
         * windowActionBar holds index 0, the lowest attribute ID, and the window group ends at
         * 0x06 with windowFixedHeightMajor.
         */
        public static final int windowActionBar=0x7f010000;
        public static final int windowActionBarOverlay=0x7f010001;
        public static final int windowSplitActionBar=0x7f010002;
        public static final int windowFixedWidthMajor=0x7f010003;
        /**
         * windowFixedWidthMinor is 0x05 while windowFixedHeightMinor, declared last, is 0x04, so
         * the Minor pair is not in ID order.
         */
        public static final int windowFixedWidthMinor=0x7f010005;
        public static final int windowFixedHeightMajor=0x7f010006;
        public static final int windowFixedHeightMinor=0x7f010004;
}
