package us.zoom.proguard

/** How [SafeTransactionHelper] commits: Default only while the state is not saved. */
enum class TransactionMode { Default, AllowStateLoss }
