package app.shops

import app.billing.C40ModeEncoder
import app.billing.CompatHelpers
import app.billing.ScanUtils
import app.billing.SettingsAdapter
import app.billing.e1_2
import android.content.Intent
import android.os.RemoteException
import androidx.appcompat.app.AppCompatActivity
import app.IoKt
import cache.RemoteCall
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.internal.measurement.cc_2
import com.google.android.gms.internal.measurement.fc_2
import com.google.android.gms.internal.measurement.m9_2
import com.google.android.gms.internal.measurement.q9
import com.google.android.gms.location.LastLocationRequest
import core.model.ShopThumbnail
import d8.BarcodeFormat
import d8.Dimension
import d8.EncodeHintType
import d8.Writer
import e6.TaskCompletionSource
import ed.Annotations
import ed.CompositeAnnotations
import f9.ByteMatrix
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.EnumMap
import k8.BitMatrix
import app.activity.ActivityUtils
import q8.DefaultPlacement
import q8.Encoder
import q8.EncoderContext
import q8.ErrorCorrection
import q8.MinimalEncoder
import q8.SymbolInfo
import q8.SymbolShapeHint
import u5.i0_2
import ui.screens.tabShoppingCard.SearchCardBranchActivity

class EventSink(@JvmField val kind: Int) : e1_2, Writer, RemoteCall<Any?, Any?> {
	override fun zza(): Any? {
		return when (kind) {
			1 -> (m9_2.y.get() as q9).J()
			2 -> (m9_2.y.get() as q9).zzc().toInt()
			else -> (cc_2.y.get() as fc_2).zzb()
		}
	}

	@Suppress("UNCHECKED_CAST")
	@Throws(RemoteException::class)
	override fun accept(client: Any?, taskSource: Any?) {
		val emitter = taskSource as TaskCompletionSource<Any?>
		val locationClient = client as u5.q_2
		val request = LastLocationRequest(Long.MAX_VALUE, 0, false, null)
		when {
			locationClient.F(y5.i.b) -> {
				val service = locationClient.w() as i0_2
				val listener = zzee(
					4,
					null,
					u5.j(emitter),
					null,
					null)
				service.L2(request, listener)
			}
			locationClient.F(y5.i.a) -> {
				val service = locationClient.w() as i0_2
				val listener = u5.j(emitter)
				service.f3(request, listener)
			}
			else -> {
				val service = locationClient.w() as i0_2
				val task = service.l()
				emitter.b(task)
			}
		}
	}

	override fun encode(contents: String, format: BarcodeFormat?, width: Int, height: Int, hints: EnumMap<EncodeHintType, *>?): BitMatrix {
		if (contents.isEmpty()) {
			throw IllegalArgumentException("Found empty contents")
		}
		if (format !== BarcodeFormat.DATA_MATRIX) {
			throw IllegalArgumentException("" + format)
		}
		if (width < 0 || height < 0) {
			throw IllegalArgumentException("$width$height")
		}
		var shape = SymbolShapeHint.FORCE_NONE
		var minSize: Dimension? = null
		var maxSize: Dimension? = null
		if (hints != null) {
			val requestedShape = hints[EncodeHintType.DATA_MATRIX_SHAPE] as SymbolShapeHint?
			if (requestedShape != null) {
				shape = requestedShape
			}

			minSize = hints[EncodeHintType.MIN_SIZE] as Dimension?
			maxSize = hints[EncodeHintType.MAX_SIZE] as Dimension?
		}
		// 1) encode the contents into data codewords
		val msg =
			if (hints != null && hints.containsKey(
					EncodeHintType.DATA_MATRIX_COMPACT
				) && java.lang.Boolean.parseBoolean(
					hints[EncodeHintType.DATA_MATRIX_COMPACT]!!.toString()
				)
			) {
				val hasGS1FormatHint = hints.containsKey(
					EncodeHintType.GS1_FORMAT
				) && java.lang.Boolean.parseBoolean(
					hints[EncodeHintType.GS1_FORMAT]!!.toString()
				)
				val c = if (hints.containsKey(
						EncodeHintType.CHARACTER_SET
					)
				) Charset.forName(hints[EncodeHintType.CHARACTER_SET]!!.toString()) else null
				val fnc1 = if (hasGS1FormatHint) 29 else -1
				// Check if the input starts and ends with the prefix and postfix.
				val prefix = ""
				val postfix = ""
				var subContents = contents
				val type: Int
				if (contents.startsWith(prefix) && contents.endsWith(postfix)) {
					// Update the contents to not include the 7-character header and 2-character trailer.
					subContents = contents.substring(7, contents.length - 2)
					type = 5
				} else if (contents.startsWith(prefix) && contents.endsWith(postfix)) {
					subContents = contents.substring(7, contents.length - 2)
					type = 6
				} else {
					type = 0
				}
				val input = MinimalEncoder.Input(subContents, c, fnc1, shape, type)
				val inputLength = input.a.size
				// Cheapest edge reaching each position, one slot per encodation mode.
				val edges = Array(inputLength + 1) { arrayOfNulls<MinimalEncoder.Edge>(6) }
				MinimalEncoder.addEdges(input, edges, 0, null)
				for (i in 1..inputLength) {
					for (j in 0 until 6) {
						val edge = edges[i][j]
						if (edge != null && i < inputLength) {
							MinimalEncoder.addEdges(input, edges, i, edge)
						}
					}
					for (j in 0 until 6) {
						edges[i - 1][j] = null
					}
				}
				var minimalSize = Int.MAX_VALUE
				var minimalJ = -1
				for (j in 0 until 6) {
					val edge = edges[inputLength][j]
					if (edge != null) {
						var size = edge.f_3
						// C40, TEXT and X12 need one more codeword to unlatch.
						if (j >= 1 && j <= 3) {
							size++
						}
						if (size < minimalSize) {
							minimalSize = size
							minimalJ = j
						}
					}
				}
				if (minimalJ < 0) {
					throw IllegalStateException("$input\"")
				}
				val result = MinimalEncoder.Result(edges[inputLength][minimalJ])
				String(result.a, StandardCharsets.ISO_8859_1)
			} else {
				val forceC40 = hints != null && hints.containsKey(
					EncodeHintType.FORCE_C40
				) && java.lang.Boolean.parseBoolean(hints[EncodeHintType.FORCE_C40]!!.toString())
				val c40Encoder = C40ModeEncoder(7)
				val encoders: Array<Encoder> =
					arrayOf(ScanUtils(7), c40Encoder, q8.i(7), q8.j(7), SettingsAdapter(6), CompatHelpers(16))
				val ctx = EncoderContext(contents)
				ctx.b = shape
				ctx.c = minSize
				ctx.d = maxSize
				val prefix = ""
				val postfix = ""
				if (contents.startsWith(prefix) && contents.endsWith(postfix)) {
					ctx.writeCodeword('\u00ec')
					ctx.i = 2
					ctx.f = ctx.f + 7
				} else if (contents.startsWith(prefix) && contents.endsWith(postfix)) {
					ctx.writeCodeword('\u00ed')
					ctx.i = 2
					ctx.f = ctx.f + 7
				}

				val codewords = ctx.e
				var newMode = 0
				if (forceC40) {
					val sb = StringBuilder()
					var lastValidPos = ctx.f
					var lastValidEnc = 0
					var len = 0
					while (ctx.b()) {
						val c = ctx.a()
						ctx.f++
						len = c40Encoder.encodeChar(c, sb)
						if (sb.length % 3 == 0) {
							lastValidPos = ctx.f
							lastValidEnc = sb.length
						}
					}
					if (lastValidEnc != sb.length) {
						val unwritten = 2 * (sb.length / 3) + codewords.length + 1
						ctx.c(unwritten)
						val rest = ctx.h.b - unwritten
						if (sb.length % 3 == 2 && rest != 2 || sb.length % 3 == 1 && (len > 3 || rest != 1)) {
							sb.setLength(lastValidEnc)
							ctx.f = lastValidPos
						}
					}
					if (sb.length > 0) {
						ctx.writeCodeword('\u00e6')
					}
					c40Encoder.finishEncoding(ctx, sb)
					newMode = ctx.g_4
					ctx.g_4 = -1
				}
				while (ctx.b()) {
					encoders[newMode].encode(ctx)
					val nMode = ctx.g_4
					if (nMode >= 0) {
						newMode = nMode
						ctx.g_4 = -1
					}
				}

				val currentSize = codewords.length
				ctx.c(currentSize)
				val target = ctx.h.b
				if (currentSize < target && newMode != 0 && newMode != 5 && newMode != 4) {
					ctx.writeCodeword('\u00fe')
				}
				if (codewords.length < target) {
					codewords.append(129.toChar())
				}
				while (codewords.length < target) {
					val pad = 149 * (codewords.length + 1) % 253 + 1 + 129
					codewords.append((if (pad <= 254) pad else pad - 254).toChar())
				}
				codewords.toString()
			}
		// 2) add error correction, place the codewords and render the symbol
		val p = SymbolInfo.f(msg.length, shape, minSize, maxSize)
		if (msg.length != p.b) {
			throw IllegalArgumentException("The number of codewords does not match the selected symbol")
		}
		val errorCodewords = p.c
		val sb = StringBuilder(p.b + errorCodewords)
		sb.append(msg)
		val blockCount = p.c()
		if (blockCount == 1) {
			sb.append(ErrorCorrection.a(errorCodewords, msg))
		} else {
			sb.setLength(sb.capacity())
			val dataSizes = IntArray(blockCount)
			val errorSizes = IntArray(blockCount)
			for (i in 0 until blockCount) {
				dataSizes[i] = p.a(i + 1)
				errorSizes[i] = p.h
			}
			// Interleaved blocks: each block takes every blockCount-th codeword.
			for (block in 0 until blockCount) {
				val temp = StringBuilder(dataSizes[block])
				var d = block
				while (d < p.b) {
					temp.append(msg[d])
					d += blockCount
				}
				val ecc = ErrorCorrection.a(errorSizes[block], temp.toString())
				var pos = 0
				var e = block
				while (e < errorSizes[block] * blockCount) {
					sb.setCharAt(p.b + e, ecc[pos])
					e += blockCount
					pos++
				}
			}
		}
		val dw = sb.toString()
		val mappingBitMatrix = DefaultPlacement(
			dw, p.b() * p.d, p.e() * p.e)
		// Diagonal placement of the codewords, including the four corner cases.
		var pos = 0
		var row = 4
		var col = 0
		var numCols = 0
		var numRows = 0
		var rowMinus2 = 0
		do {
			numCols = mappingBitMatrix.c
			numRows = mappingBitMatrix.b
			if (row == numRows && col == 0) {
				val lastRow = numRows - 1
				mappingBitMatrix.module(lastRow, 0, pos, 1)
				mappingBitMatrix.module(lastRow, 1, pos, 2)
				mappingBitMatrix.module(lastRow, 2, pos, 3)
				mappingBitMatrix.module(0, numCols - 2, pos, 4)
				val lastCol = numCols - 1
				mappingBitMatrix.module(0, lastCol, pos, 5)
				mappingBitMatrix.module(1, lastCol, pos, 6)
				mappingBitMatrix.module(2, lastCol, pos, 7)
				mappingBitMatrix.module(3, lastCol, pos, 8)
				pos++
			}
			rowMinus2 = numRows - 2
			if (row == rowMinus2 && col == 0 && numCols % 4 != 0) {
				mappingBitMatrix.module(numRows - 3, 0, pos, 1)
				mappingBitMatrix.module(rowMinus2, 0, pos, 2)
				mappingBitMatrix.module(numRows - 1, 0, pos, 3)
				mappingBitMatrix.module(0, numCols - 4, pos, 4)
				mappingBitMatrix.module(0, numCols - 3, pos, 5)
				mappingBitMatrix.module(0, numCols - 2, pos, 6)
				val lastCol = numCols - 1
				mappingBitMatrix.module(0, lastCol, pos, 7)
				mappingBitMatrix.module(1, lastCol, pos, 8)
				pos++
			}
			if (row == rowMinus2 && col == 0 && numCols % 8 == 4) {
				mappingBitMatrix.module(numRows - 3, 0, pos, 1)
				mappingBitMatrix.module(rowMinus2, 0, pos, 2)
				mappingBitMatrix.module(numRows - 1, 0, pos, 3)
				mappingBitMatrix.module(0, numCols - 2, pos, 4)
				val lastCol = numCols - 1
				mappingBitMatrix.module(0, lastCol, pos, 5)
				mappingBitMatrix.module(1, lastCol, pos, 6)
				mappingBitMatrix.module(2, lastCol, pos, 7)
				mappingBitMatrix.module(3, lastCol, pos, 8)
				pos++
			}
			if (row == numRows + 4 && col == 2 && numCols % 8 == 0) {
				val lastRow = numRows - 1
				mappingBitMatrix.module(lastRow, 0, pos, 1)
				val lastCol = numCols - 1
				mappingBitMatrix.module(lastRow, lastCol, pos, 2)
				val colMinus3 = numCols - 3
				mappingBitMatrix.module(0, colMinus3, pos, 3)
				val colMinus2 = numCols - 2
				mappingBitMatrix.module(0, colMinus2, pos, 4)
				mappingBitMatrix.module(0, lastCol, pos, 5)
				mappingBitMatrix.module(1, colMinus3, pos, 6)
				mappingBitMatrix.module(1, colMinus2, pos, 7)
				mappingBitMatrix.module(1, lastCol, pos, 8)
				pos++
			}
			// sweep upward diagonally
			while (true) {
				if (row < numRows && col >= 0 && mappingBitMatrix.b(col, row)) {
					mappingBitMatrix.utah(row, col, pos)
					pos++
				}
				val nextRow = row - 2
				val nextCol = col + 2
				if (nextRow < 0 || nextCol >= numCols) {
					break
				}
				row = nextRow
				col = nextCol
			}
			var downRow = row - 1
			var downCol = col + 5
			// sweep downward diagonally
			while (true) {
				if (downRow >= 0 && downCol < numCols && mappingBitMatrix.b(downCol, downRow)) {
					mappingBitMatrix.utah(downRow, downCol, pos)
					pos++
				}
				val nextRow = downRow + 2
				val nextCol = downCol - 2
				if (nextRow >= numRows || nextCol < 0) {
					break
				}
				downCol = nextCol
				downRow = nextRow
			}
			row = downRow + 5
			col = downCol - 1
		} while (row < numRows || col < numCols)
		val lastCol = numCols - 1
		val lastRow = numRows - 1
		val cornerUnset = mappingBitMatrix.b(lastCol, lastRow)
		val bits = mappingBitMatrix.d
		if (cornerUnset) {
			val one: Byte = 1
			bits[lastRow * numCols + lastCol] = one
			bits[rowMinus2 * numCols + (numCols - 2)] = one
		}
		// Build the symbol with its alignment patterns around each data region.
		val symbolDataWidth = p.b() * p.d
		val symbolDataHeight = p.e() * p.e
		val matrix = ByteMatrix(p.d(), p.e() * 2 + p.e() * p.e)
		var matrixY = 0
		for (y in 0 until symbolDataHeight) {
			val rowInRegion = y % p.e
			if (rowInRegion == 0) {
				var matrixX = 0
				for (x in 0 until p.d()) {
					matrix.set(matrixX, matrixY, x % 2 == 0)
					matrixX++
				}
				matrixY++
			}
			var matrixX = 0
			for (x in 0 until symbolDataWidth) {
				val colInRegion = x % p.d
				if (colInRegion == 0) {
					matrix.set(matrixX, matrixY, true)
					matrixX++
				}
				matrix.set(matrixX, matrixY, bits[y * numCols + x] == 1.toByte())
				val nextX = matrixX + 1
				if (colInRegion == p.d - 1) {
					matrix.set(nextX, matrixY, y % 2 == 0)
					matrixX += 2
				} else {
					matrixX = nextX
				}
			}
			val nextY = matrixY + 1
			if (rowInRegion == p.e - 1) {
				var edgeX = 0
				for (x in 0 until p.d()) {
					matrix.set(edgeX, nextY, true)
					edgeX++
				}
				matrixY += 2
			} else {
				matrixY = nextY
			}
		}
		// Scale the symbol into the requested size, centred.
		val matrixWidth = matrix.b
		val outputWidth = Math.max(width, matrixWidth)
		val matrixHeight = matrix.c
		val outputHeight = Math.max(height, matrixHeight)
		val multiple = Math.min(outputWidth / matrixWidth, outputHeight / matrixHeight)
		var leftPadding = (outputWidth - matrixWidth * multiple) / 2
		var topPadding = (outputHeight - matrixHeight * multiple) / 2
		val output: BitMatrix
		if (height >= matrixHeight && width >= matrixWidth) {
			output = BitMatrix(width, height)
		} else {
			output = BitMatrix(matrixWidth, matrixHeight)
			leftPadding = 0
			topPadding = 0
		}
		val bitCount = output.A.size
		for (i in 0 until bitCount) {
			output.A[i] = 0
		}
		var inputY = 0
		var outputY = topPadding
		while (inputY < matrixHeight) {
			var outputX = leftPadding
			var inputX = 0
			while (inputX < matrixWidth) {
				if (matrix.get(inputX, inputY).toInt() == 1) {
					output.setRegion(outputX, outputY, multiple, multiple)
				}
				inputX++
				outputX += multiple
			}
			inputY++
			outputY += multiple
		}
		return output
	}

	companion object {
		@JvmField
		val INSTANCE = EventSink(13)

		@JvmStatic
		fun composeAnnotations(first: Annotations, second: Annotations): Annotations {
			var result = first
			if (first.isEmpty()) {
				result = second
			} else if (!second.isEmpty()) {
				result = CompositeAnnotations(first, second)
			}
			return result
		}

		@JvmStatic
		fun isProcessCanceledException(e: Throwable): Boolean {
			var klass: Class<*> = e.javaClass
			// Walk the class hierarchy looking for the IDE's cancellation exception.
			while (true) {
				if (klass.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") {
					return true
				}
				klass = klass.superclass ?: return false
			}
		}

		@JvmStatic
		fun <T> arrayIterator(array: Array<T>): Iterator<T> = kotlin.jvm.internal.iterator(array)

		@JvmStatic
		fun roundUpToPowerOfTwo(n: Int): Int {
			return 1 shl (32 - Integer.numberOfLeadingZeros(n - 1))
		}

		@JvmStatic
		fun AppCompatActivity.openSearchCardBranch(thumbnail: ShopThumbnail?): AppCompatActivity {
			val activity = ActivityUtils.resolveActivity(this)
			try {
				val intent = Intent(activity, SearchCardBranchActivity::class.java)
				if (thumbnail != null) {
					intent.putExtra(ShopThumbnail::class.java.name, IoKt.jsonSerializer().toJson(thumbnail, ShopThumbnail::class.java))
				}
				activity.startActivity(intent)
			} catch (e: Exception) {
			}
			return activity
		}

		@JvmStatic
		fun systemProp(defaultValue: Long, minValue: Long, maxValue: Long, propertyName: String): Long {
			var value: String? = null
			try {
				value = System.getProperty(propertyName)
			} catch (e: SecurityException) {
			}
			var result = defaultValue
			if (value != null) {
				val parsed = value.toLongOrNull()
					?: throw IllegalStateException("System property '$propertyName' has unrecognized value '$value'")
				result = parsed
				if (minValue > result || result > maxValue) {
					throw IllegalStateException("System property '$propertyName' should be in range $minValue..$maxValue, but is '$result'")
				}
			}
			return result
		}

		@JvmStatic
		fun systemPropInt(propertyName: String, defaultValue: Int, minValue: Int, maxValue: Int, defaultsMask: Int): Int {
			// Bit 4 of the mask selects the default minimum (1), bit 8 the default maximum.
			return systemProp(
				defaultValue.toLong(),
				(if ((defaultsMask and 4) != 0) 1 else minValue).toLong(),
				(if ((defaultsMask and 8) != 0) Int.MAX_VALUE else maxValue).toLong(),
				propertyName
			).toInt()
		}
	}
}
