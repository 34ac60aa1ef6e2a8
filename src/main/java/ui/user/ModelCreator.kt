/*
 * Rebuilds a Model by reading three Inputs in the order Model.writeToParcel writes them: old
 * password, password1, password2.
 */
package ui.user

import android.os.Parcel
import android.os.Parcelable
import app.ui.common.Input

internal class ModelCreator : Parcelable.Creator<Model> {

	override fun createFromParcel(source: Parcel): Model {
		return Model(Input.CREATOR.createFromParcel(source), Input.CREATOR.createFromParcel(source), Input.CREATOR.createFromParcel(source))
	}

	override fun newArray(size: Int): Array<Model?> = arrayOfNulls(size)
}
