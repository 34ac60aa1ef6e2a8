package onboarding

class ActionInvoker(
	private val onNext1: (Function0<Unit>)?,
	private val state: Int
) : Function0<Unit> {
	override fun invoke() {
		// With state 0 a null onNext1 throws; any other state skips the call when it is null.
		when (state) {
			0 -> onNext1!!.invoke()
			else -> {
				onNext1?.invoke()
			}
		}
	}
}
