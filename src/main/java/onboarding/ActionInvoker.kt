package onboarding

class ActionInvoker(
	private val onNext: (Function0<Unit>)?,
	private val state: Int
) : Function0<Unit> {
	override fun invoke() {
		// With state 0 a null onNext throws; any other state skips the call when it is null.
		when (state) {
			0 -> onNext!!.invoke()
			else -> {
				onNext?.invoke()
			}
		}
	}
}
