// Stand-in name for the view that receives committed content: any View.
package widget

typealias EditorView = android.view.View
