package app.sheet

/** The sliding panel's state, as MainActivity.panelState keeps it. */
typealias SheetState = com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState
