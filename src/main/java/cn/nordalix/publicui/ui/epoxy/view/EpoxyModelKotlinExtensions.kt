package cn.nordalix.publicui.ui.epoxy.view

import com.airbnb.epoxy.ModelCollector

/*
 * Kotlin DSL for the rows of this package, in the shape Epoxy's processor generates
 * (EpoxyModelKotlinExtensions): each function adds one model, set up by the block.
 */

inline fun ModelCollector.basicAddFileRow(modelInitializer: BasicAddFileRowModel.() -> Unit) {
    add(BasicAddFileRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicAddPhotoRow(modelInitializer: BasicAddPhotoRowModel.() -> Unit) {
    add(BasicAddPhotoRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicButtonRow(modelInitializer: BasicButtonRowModel.() -> Unit) {
    add(BasicButtonRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicColorSpace(modelInitializer: BasicColorSpaceModel.() -> Unit) {
    add(BasicColorSpaceModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicDivider(modelInitializer: BasicDividerModel.() -> Unit) {
    add(BasicDividerModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicEditTextRow(modelInitializer: BasicEditTextRowModel.() -> Unit) {
    add(BasicEditTextRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicGreyButtonRow(modelInitializer: BasicGreyButtonRowModel.() -> Unit) {
    add(BasicGreyButtonRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicIssueCheckItemView(modelInitializer: BasicIssueCheckItemViewModel.() -> Unit) {
    add(BasicIssueCheckItemViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicIssueEditTextRow(modelInitializer: BasicIssueEditTextRowModel.() -> Unit) {
    add(BasicIssueEditTextRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicIssueEditTextWithAudioRow(modelInitializer: BasicIssueEditTextWithAudioRowModel.() -> Unit) {
    add(BasicIssueEditTextWithAudioRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicIssueIdItemView(modelInitializer: BasicIssueIdItemViewModel.() -> Unit) {
    add(BasicIssueIdItemViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicIssueItemView(modelInitializer: BasicIssueItemViewModel.() -> Unit) {
    add(BasicIssueItemViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicIssueLogItemRow(modelInitializer: BasicIssueLogItemRowModel.() -> Unit) {
    add(BasicIssueLogItemRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicIssueStatusView(modelInitializer: BasicIssueStatusViewModel.() -> Unit) {
    add(BasicIssueStatusViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicIssueTypeView(modelInitializer: BasicIssueTypeViewModel.() -> Unit) {
    add(BasicIssueTypeViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicItemFilterView(modelInitializer: BasicItemFilterViewModel.() -> Unit) {
    add(BasicItemFilterViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicLogItemRow(modelInitializer: LogItemRowModel.() -> Unit) {
    add(LogItemRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicLogTitleItemView(modelInitializer: BasicLogTitleItemViewModel.() -> Unit) {
    add(BasicLogTitleItemViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicMultiSelectItemRow(modelInitializer: BasicMultiSelectItemRowModel.() -> Unit) {
    add(BasicMultiSelectItemRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicPanoramaRow(modelInitializer: BasicPanoramaRowModel.() -> Unit) {
    add(BasicPanoramaRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicPercentEditTextRow(modelInitializer: BasicPercentEditTextRowModel.() -> Unit) {
    add(BasicPercentEditTextRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicPersonItemView(modelInitializer: BasicPersonItemViewModel.() -> Unit) {
    add(BasicPersonItemViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicSelectItemRow(modelInitializer: BasicSelectItemRowModel.() -> Unit) {
    add(BasicSelectItemRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicSignatureRow(modelInitializer: BasicSignatureRowModel.() -> Unit) {
    add(BasicSignatureRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicSingleEditTextRow(modelInitializer: BasicSingleEditTextRowModel.() -> Unit) {
    add(BasicSingleEditTextRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicSpace(modelInitializer: BasicSpaceModel.() -> Unit) {
    add(BasicSpaceModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicSwitchRow(modelInitializer: BasicSwitchRowModel.() -> Unit) {
    add(BasicSwitchRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicTakePhotoRow(modelInitializer: BasicTakePhotoRowModel.() -> Unit) {
    add(BasicTakePhotoRowModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicTextView(modelInitializer: BasicTextViewModel.() -> Unit) {
    add(BasicTextViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicTimeFilterView(modelInitializer: BasicTimeFilterViewModel.() -> Unit) {
    add(BasicTimeFilterViewModel().apply { modelInitializer() })
}

inline fun ModelCollector.basicUnitEditTextRow(modelInitializer: UnitEditTextRowModel.() -> Unit) {
    add(UnitEditTextRowModel().apply { modelInitializer() })
}
