/*
 * Gathers unrelated helpers behind one class. The companion holds static utilities: little-endian
 * integer reading and writing, a length-prefixed deflate format, raw storage for a compact hash
 * table whose bucket array may be a byte, short or int array, float-pair packing, and Compose
 * remembered state. The instance side returns task handles and asset-module service interfaces and
 * also implements a complete Data Matrix encoder. writeCompressed emits two 4-byte little-endian
 * sizes and then deflated bytes; a reader takes the sizes with readLongLE and passes them to
 * inflateExact. The encoder uses only local state, so concurrent encode calls do not share data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.startup

import android.os.IBinder
import android.os.Looper
import androidx.collection.d_2
import androidx.compose.ui.platform.a0_2
import androidx.fragment.app.n_2
import androidx.lifecycle.g0_2
import androidx.lifecycle.p0_2
import assetpacks.AssetModuleService
import assetpacks.AssetModuleServiceProxy
import assetpacks.AssetModuleServiceStub
import assetpacks.BinderProvider
import assetpacks.TaskDispatcher
import barcode.AsciiEncoder
import bits.BitMatrix
import codec.C40Encoder
import com.google.android.gms.internal.measurement.vb_2
import com.valrebex.create.framework.domain.model.VimeoAccountType
import compose.ComposeEffectHelper
import compose.Composer
import compose.MutableState2
import core.ComposeStateHelper
import core.EdifactEncoder
import datamatrix.DefaultPlacement
import datamatrix.Encoder
import datamatrix.EncoderContext
import datamatrix.ErrorCorrection
import datamatrix.SymbolInfo
import datamatrix.SymbolShape
import datamatrix.TextEncoder
import datamatrix.X12Encoder
import encoders.Base256Encoder
import flags.BarcodeWriter
import flags.EncoderRegistry
import geometry.ScreenPoint
import geometry.ScreenSize
import hashing.HashHelper
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.EnumMap
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.internal.Symbol
import livedata.LiveDataObserverEffect
import matrix.ByteMatrix
import tasks.TaskHandle
import text.LogMessageBuilder
import writer.BarcodeFormat
import writer.Dimension
import writer.EncodeHintType
import writer.Writer

/**
 * Each interface method below builds its result from scratch; the instance keeps no fields, so
 * INSTANCE and OTHER_INSTANCE behave the same.
 */
class AccountTypeResolver() : TaskDispatcher, Writer, BarcodeWriter, BinderProvider {

    /**
     * The Int argument is ignored; this builds the same object as the no-argument constructor.
     */
    constructor(unused: Int) : this()

    companion object {
        @JvmField
        val EMPTY_BYTES: ByteArray = byteArrayOf()

        @JvmField
        val REMOVED_TASK: Symbol = Symbol("REMOVED_TASK")

        @JvmField
        val CLOSED_EMPTY: Symbol = Symbol("CLOSED_EMPTY")

        // INSTANCE and OTHER_INSTANCE are two separate objects, so comparing them by identity
        // gives false.
        @JvmField
        val INSTANCE: AccountTypeResolver = AccountTypeResolver()

        @JvmField
        val HASH_HELPER: HashHelper = HashHelper()

        @JvmField
        val OTHER_INSTANCE: AccountTypeResolver = AccountTypeResolver()

        /** Packs two floats into a long, the first one in the high 32 bits. */
        @JvmStatic
        fun packFloatPair(first: Float, second: Float): Long {
            // Uses the raw IEEE bits rather than a numeric conversion, so the fractional part and
            // sign survive the packing.
            val firstBits = java.lang.Float.floatToIntBits(first).toLong()
            // The second value is masked to 32 bits before the OR so that its sign extension
            // cannot overwrite the first value's bits. Example: first 1.0f (0x3F800000) and second
            // 2.0f (0x40000000) give 0x3F80000040000000.
            val result = java.lang.Float.floatToIntBits(second).toLong() and 4294967295L or (firstBits shl 32)
            val factory: ScreenPoint.Factory = ScreenPoint.FACTORY
            return result
        }

        @JvmStatic
        fun floatPairToLong(float1: Float, float2: Float): Long {
            val intBits1 = java.lang.Float.floatToIntBits(float1)
            // Uses the same layout as packFloatPair: float1 in the high word and float2 masked
            // into the low word.
            val result = java.lang.Float.floatToIntBits(float2).toLong() and 4294967295L or (intBits1.toLong() shl 32)
            val defaultSize = ScreenSize.DEFAULT
            return result
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // Checks min first, so if min is greater than max, any value below min returns min and
            // every other value returns max.
            if (value < min) return min
            return if (value > max) max else value
        }

        @JvmStatic
        fun parseAccountType(accountTypeStr: String?): VimeoAccountType {
            // A null reference and the literal text "null" both fall back to BASIC; any other text
            // is passed to safeValueOf.
            return if (accountTypeStr != null && accountTypeStr != "null") VimeoAccountType.safeValueOf(accountTypeStr) else VimeoAccountType.BASIC
        }

        @JvmStatic
        fun newPowerOfTwoArray(size: Int): Any {
            // Accepts only powers of two from 2 to 2^30; highestOneBit equals the size only when
            // exactly one bit is set. For example, 96 fails because highestOneBit(96) is 64.
            if (size < 2 || size > 1073741824 || Integer.highestOneBit(size) != size) {
                throw IllegalArgumentException(LogMessageBuilder.build(52, "must be power of 2 between 2^1 and 2^30: ", size))
            }
            // Picks the narrowest element type for the size. readEntry and writeEntry dispatch on
            // this same type, so the array returned here is the one they must receive.
            return if (size <= 256) {
                ByteArray(size)
            } else if (size <= 65536) {
                ShortArray(size)
            } else IntArray(size)
        }

        @JvmStatic
        fun growthSize(curSize: Int): Int {
            // Grows by four times while the size is small and by two times after that. Example: 10
            // becomes 11*4 = 44, and 40 becomes 41*2 = 82.
            return (curSize + 1) * if (curSize < 32) 4 else 2
        }

        @JvmStatic
        fun <T> p0_2<T>.rememberStateFrom(initial: T?, composer: Composer): MutableState2<T?> {
            // The start and end group calls must stay paired and in this order, because the
            // composer matches groups by position across recompositions.
            composer.startReplaceableGroup(-2027639486)
            val owner = composer.consume(a0_2.d_4) as g0_2
            composer.startReplaceableGroup(-3687241)
            var remembered = composer.rememberedValue()
            // The EMPTY sentinel means nothing has been remembered at this position yet. The state
            // is created from initial only on the first composition; later recompositions reuse
            // the stored state and ignore initial.
            if (remembered === Composer.Sentinel.EMPTY) {
                remembered = ComposeStateHelper.newState(initial)
                composer.updateRememberedValue(remembered)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            val state = remembered as MutableState2<T?>
            // Registers a LiveDataObserverEffect tied to the receiver, the consumed owner and the
            // remembered state on every composition, after the state exists so the effect can hold
            // it.
            ComposeEffectHelper.register(this, owner, LiveDataObserverEffect(this, owner, state), composer)
            composer.endReplaceableGroup()
            return state
        }

        @JvmStatic
        fun <T> p0_2<T>.rememberValueState(composer: Composer): MutableState2<T?> {
            composer.startReplaceableGroup(-2027640062)
            // Passes the receiver's current value as the initial value. Because rememberStateFrom
            // keeps the first state, this value matters only on the first composition.
            val state = rememberStateFrom(value, composer)
            composer.endReplaceableGroup()
            return state
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readFully(`in`: InputStream, length: Int): ByteArray {
            // A length of 0 skips the loop and returns an empty array without touching the stream.
            val bytes = ByteArray(length)
            var totalReadCount = 0
            // Loops because a single read may return fewer bytes than requested. Each pass asks
            // only for the bytes still missing and writes them at the current offset.
            while (totalReadCount < length) {
                val remainingBytesToRead = length - totalReadCount
                val currentReadCount = `in`.read(bytes, totalReadCount, remainingBytesToRead)
                // A negative count means the stream ended before length bytes arrived, which
                // raises an exception instead of returning a partly filled array.
                if (currentReadCount < 0) {
                    throw IllegalStateException(n_2.b("Not enough bytes to read: ", length))
                }
                totalReadCount += currentReadCount
            }
            return bytes
        }

        @JvmStatic
        @Throws(IOException::class)
        fun inflateExact(
            `in`: FileInputStream,
            compressedSize: Int,
            decompressedSize: Int
        ): ByteArray {
            // A new Inflater is created per call and released in the finally block, so nothing
            // carries over between calls.
            val inflater = Inflater()
            return try {
                val decompressedBuffer = ByteArray(decompressedSize)
                val compressedBuffer = ByteArray(2048)
                var compressedBytesRead = 0
                var totalDecompressedBytesRead = 0
                // Stops when the deflate stream is finished, when it asks for a preset dictionary,
                // or when compressedSize bytes have been fed in. The checks after the loop decide
                // which of these counts as success.
                while (!inflater.finished() && !inflater.needsDictionary() && compressedBytesRead < compressedSize) {
                    // Each pass reads up to 2048 compressed bytes and hands that chunk to the
                    // inflater.
                    val currentCompressedBytesRead = `in`.read(compressedBuffer)
                    if (currentCompressedBytesRead < 0) {
                        throw IllegalStateException("Invalid zip data. Stream ended after $compressedBytesRead bytes. Expected $compressedSize bytes")
                    }
                    inflater.setInput(compressedBuffer, 0, currentCompressedBytesRead)
                    // Caps the output at the space left in the buffer, so the result never grows
                    // past decompressedSize.
                    val remainingCapacity = decompressedSize - totalDecompressedBytesRead
                    try {
                        totalDecompressedBytesRead += inflater.inflate(
                            decompressedBuffer,
                            totalDecompressedBytesRead,
                            remainingCapacity
                        )
                        compressedBytesRead += currentCompressedBytesRead
                    } catch (ex: DataFormatException) {
                        // Rethrows malformed deflate data as IllegalStateException, which matches
                        // the other failures in this method.
                        throw IllegalStateException(ex.message)
                    }
                }
                // Success requires both conditions: exactly compressedSize bytes were consumed and
                // the inflater reached the end of the stream.
                if (compressedBytesRead != compressedSize) {
                    throw IllegalStateException("Didn't read enough bytes during decompression. expected=$compressedSize actual=$compressedBytesRead")
                }
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
                decompressedBuffer
            } finally {
                // Runs on success and on every exception, freeing the inflater's native memory.
                inflater.end()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readLongLE(`in`: InputStream, numBytes: Int): Long {
            var result: Long = 0
            val buffer = readFully(`in`, numBytes)
            // Byte i is taken unsigned and shifted left by 8*i, which gives little-endian order.
            // Example: bytes 0x34, 0x12 give 0x1234 = 4660. More than 8 bytes would shift beyond
            // the width of a Long.
            for (i in 0 until numBytes) result += ((buffer[i].toInt() and 255).toLong() shl i * 8)
            return result
        }

        @JvmStatic
        fun readShortLE(`in`: ByteArrayInputStream): Int {
            // Two bytes read unsigned, so the result is always between 0 and 65535.
            return readLongLE(`in`, 2).toInt()
        }

        /**
         * Looks up the entry matching the key (and the value, when values are given) in a
         * compact hash table, unlinks it from its bucket chain and returns its index, or -1.
         */
        @JvmStatic
        fun findEntryIndex(
            from: Any?,
            to: Any?,
            mask: Int,
            data: Any,
            hashes: IntArray,
            array: Array<Any?>,
            values: Array<Any?>?
        ): Int {
            // The smeared hash chooses the bucket through its low bits (hash and mask). Its
            // remaining high bits are stored in hashes[] to reject non-matching entries cheaply.
            val hash = HashHelper.smear(from)
            val slot = hash and mask
            var existing = readEntry(slot, data)
            // Bucket and chain values are 1-based entry pointers, and 0 marks an empty bucket or
            // the end of a chain; the loop subtracts one to index the entry arrays.
            if (existing == 0) {
                return -1
            }
            // Example: with mask 7 and hash 0x2B, the slot is 3 and the stored prefix is 0x28.
            val hashPrefix = hash and mask.inv()
            // -1 means the match, if found, is the first entry in the bucket.
            var lastEntryPointer = -1
            while (true) {
                val entryPointer = existing - 1
                val entry = hashes[entryPointer]
                // Compares the stored hash prefix first. The key check always applies; the value
                // check applies only when values is non-null, so a null values array matches on
                // the key alone.
                if ((entry and mask.inv()) == hashPrefix && d_2.l(from, array[entryPointer]) &&
                    (values == null || d_2.l(to, values[entryPointer]))
                ) {
                    // Each hashes[] word packs the entry's own high hash bits with the 1-based
                    // pointer to the next entry in its low bits.
                    val next = entry and mask
                    // Unlinks the match. If it heads the chain, its successor is written into the
                    // bucket. Otherwise only the low next bits of the predecessor are replaced,
                    // and the predecessor's own hash prefix is kept.
                    if (lastEntryPointer == -1) {
                        writeEntry(slot, next, data)
                    } else {
                        hashes[lastEntryPointer] = next and mask or (hashes[lastEntryPointer] and mask.inv())
                    }
                    // Returns the 0-based index of the unlinked entry. This method does not clear
                    // the arrays at that index.
                    return entryPointer
                }
                existing = entry and mask
                if (existing == 0) {
                    return -1
                }
                lastEntryPointer = entryPointer
            }
        }

        @JvmStatic
        fun readEntry(i: Int, data: Any): Int {
            // Byte and short cells are read unsigned, so a byte cell can hold values up to 255 and
            // a short cell values up to 65535. The array type must match what newPowerOfTwoArray
            // created.
            return when (data) {
                is ByteArray -> data[i].toInt() and 255
                is ShortArray -> data[i].toInt() and 65535
                else -> (data as IntArray)[i]
            }
        }

        @JvmStatic
        fun writeEntry(i: Int, value: Int, data: Any) {
            // Narrows the value to the cell type. A value too large for a byte or short cell is
            // silently truncated.
            when (data) {
                is ByteArray -> data[i] = value.toByte()
                is ShortArray -> data[i] = value.toShort()
                else -> (data as IntArray)[i] = value
            }
        }

        @JvmStatic
        fun formatRounded(value: Float): String {
            val precision = 0
            // base is at least 1, so the value is rounded to one decimal place with halves rounded
            // up. Example: 2.36 becomes 23.6, which truncates to 23; the fraction 0.6 is at least
            // 0.5, so it becomes 24 and is returned as "2.4".
            val base = max(1, precision)
            val multiplier = 10.0.pow(base).toFloat()
            val roundedValueTemp = value * multiplier
            val intValue = roundedValueTemp.toInt()
            val floatValue = intValue + if (roundedValueTemp - intValue >= 0.5f) 1 else 0
            val roundedValue = floatValue / multiplier
            return if (base > 0) {
                roundedValue.toString()
            } else {
                roundedValue.toInt().toString()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeCompressed(out: ByteArrayOutputStream, bytes: ByteArray) {
            val outDecompressedSize = bytes.size
            // The output layout is: 4-byte little-endian uncompressed size, then 4-byte compressed
            // size, then the deflate bytes. These two sizes are what inflateExact takes as
            // decompressedSize and compressedSize.
            writeLongLE(out, outDecompressedSize.toLong(), 4)
            // Level 1 favours speed over compression ratio.
            val deflater = Deflater(1)
            try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                // Closing the stream through use finishes the deflate stream, so toByteArray below
                // sees the complete output. The compressed length is known only after this point,
                // which is why the data is buffered before anything is written to out.
                DeflaterOutputStream(byteArrayOutputStream, deflater).use { deflaterOutputStream ->
                    deflaterOutputStream.write(
                        bytes
                    )
                }
                val compressedBytes = byteArrayOutputStream.toByteArray()
                writeLongLE(out, compressedBytes.size.toLong(), 4)
                out.write(compressedBytes)
            } finally {
                // A caller-supplied Deflater is not ended when the DeflaterOutputStream closes, so
                // it is ended here.
                deflater.end()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeLongLE(out: ByteArrayOutputStream, value: Long, numBytes: Int) {
            val buffer = ByteArray(numBytes)
            // Writes the low byte first; bits beyond numBytes*8 are dropped. Example: 4660 with 2
            // bytes writes 0x34, 0x12, the inverse of readLongLE.
            for (i in 0 until numBytes) buffer[i] = (value shr i * 8 and 255L).toByte()
            out.write(buffer)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeShortLE(out: ByteArrayOutputStream, value: Int) {
            writeLongLE(out, value.toLong(), 2)
        }

        /**
         * @return true if called on the main thread
         */
        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread without a Looper gets null from myLooper, so it is reported as not being
            // the main thread.
            return Looper.myLooper() == Looper.getMainLooper()
        }
    }

    override fun createTask(): Any {
        // Returns a new handle on every call; no handle is shared or cached.
        return TaskHandle()
    }

    override fun getStatus(): Any? {
        val entries = EncoderRegistry.ENTRIES
        return vb_2.e.c().c()
    }

    override fun fromBinder(binder: IBinder?): Any? {
        val version = AssetModuleServiceStub.VERSION
        val service: AssetModuleService?
        if (binder == null) {
            service = null
        } else {
            val localInterface = binder.queryLocalInterface("com.google.android.play.core.assetpacks.protocol.IAssetModuleService")
            // This is the standard binder pattern: in the same process the local object is
            // returned directly, and otherwise calls go through a proxy wrapping the binder. A
            // null binder yields null.
            service = if (localInterface is AssetModuleService) localInterface else AssetModuleServiceProxy(binder)
        }
        return service
    }

    /**
     * Runs the whole Data Matrix pipeline: high-level encoding into codewords, padding to the
     * chosen symbol's capacity, error correction, module placement, alignment patterns, and
     * scaling into a BitMatrix of at least 200 by 200.
     */
    override fun encode(contents: String, format: BarcodeFormat?, hints: EnumMap<*, *>): BitMatrix {
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        if (format != BarcodeFormat.DATA_MATRIX) {
            throw IllegalArgumentException("Can only encode DATA_MATRIX, but got " + format)
        }
        var shape = SymbolShape.FORCE_NONE
        // The shape and the size hints are optional; without them the shape stays FORCE_NONE and
        // the size bounds stay null.
        val requestedShape = hints[EncodeHintType.DATA_MATRIX_SHAPE] as SymbolShape?
        if (requestedShape != null) {
            shape = requestedShape
        }
        var minSize = hints[EncodeHintType.MIN_SIZE] as Dimension?
        var maxSize: Dimension? = null
        if (minSize == null) {
            minSize = null
        }
        val requestedMaxSize = hints[EncodeHintType.MAX_SIZE] as Dimension?
        if (requestedMaxSize != null) {
            maxSize = requestedMaxSize
        }
        // The array order defines the mode numbers that encoders report through newEncoding: 0
        // ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256. Encoding starts in mode 0.
        val encoders = arrayOf<Encoder>(AsciiEncoder(), C40Encoder(), TextEncoder(), X12Encoder(), EdifactEncoder(), Base256Encoder())
        val context = EncoderContext(contents)
        context.shape = shape
        context.minSize = minSize
        context.maxSize = maxSize
        if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword(236.toChar())
            context.skipAtEnd = 2
            context.pos += 7
        } else if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword(237.toChar())
            context.skipAtEnd = 2
            context.pos += 7
        }
        var encodingMode = 0
        // Each encoder consumes input from context.pos. When it sets newEncoding to 0 or above,
        // the next pass switches to that mode; resetting to -1 stops one switch from being applied
        // twice.
        while (context.hasMoreCharacters()) {
            encoders[encodingMode].encode(context)
            val newMode = context.newEncoding
            if (newMode >= 0) {
                context.newEncoding = -1
                encodingMode = newMode
            }
        }
        val codewordCount = context.codewordCount()
        // Chooses the smallest symbol that fits the current codeword count within the shape and
        // size bounds; its data capacity decides how much padding follows.
        context.updateSymbolInfo(context.codewordCount())
        val capacity = context.symbolInfo.dataCapacity
        // Only C40, Text and X12 (modes 1 to 3) get this extra codeword 254, which in Data Matrix
        // returns to ASCII. It is written only if the symbol still has room.
        if (codewordCount < capacity && encodingMode != 0 && encodingMode != 5 && encodingMode != 4) {
            context.writeCodeword('\u00fe')
        }
        val codewords = context.codewords
        if (codewords.length < capacity) {
            // The first padding codeword is fixed. Each later one is derived from its 1-based
            // position, as below.
            codewords.append('\u0081')
        }
        // Pad the remaining capacity with pseudo-random pad codewords
        while (codewords.length < capacity) {
            // Example: with 10 codewords already present, (11*149) % 253 = 121, and 121 + 1 + 129
            // = 251. Since 251 is not above 254, no wrap is needed.
            var pad = (codewords.length + 1) * 149 % 253 + 1 + 129
            if (pad > 254) {
                pad -= 254
            }
            codewords.append(pad.toChar())
        }
        val encoded = codewords.toString()
        // Looks the symbol up again for the final length. The padded length must equal its data
        // capacity exactly, otherwise encoding fails below.
        val symbolInfo = SymbolInfo.lookup(encoded.length, shape, minSize, maxSize)
        val factors = ErrorCorrection.FACTORS
        val length = encoded.length
        val dataCapacity = symbolInfo.dataCapacity
        if (length != dataCapacity) {
            throw IllegalArgumentException("The number of codewords does not match the selected symbol")
        }
        val errorCodewords = symbolInfo.errorCodewords
        val builder = StringBuilder(dataCapacity + errorCodewords)
        builder.append(encoded)
        val blockCount = symbolInfo.interleavedBlockCount()
        // A single block gets all its error correction codewords appended directly after the data.
        if (blockCount == 1) {
            builder.append(ErrorCorrection.createBlock(errorCodewords, encoded))
        } else {
            // Extends the builder to its full capacity so that setCharAt can write error codewords
            // at interleaved positions beyond the data.
            builder.setLength(builder.capacity())
            val dataSizes = IntArray(blockCount)
            val errorSizes = IntArray(blockCount)
            val startPositions = IntArray(blockCount)
            var block = 0
            while (block < blockCount) {
                val nextBlock = block + 1
                dataSizes[block] = symbolInfo.dataLengthForBlock(nextBlock)
                errorSizes[block] = symbolInfo.errorLength
                startPositions[block] = 0
                if (block > 0) {
                    startPositions[block] = startPositions[block - 1] + dataSizes[block]
                }
                block = nextBlock
            }
            // Interleave the error correction of each block into the codeword string
            for (blockIndex in 0 until blockCount) {
                // Data codewords are interleaved: block b owns positions b, b+blockCount,
                // b+2*blockCount and so on. Example: with 2 blocks, block 1 takes positions 1, 3,
                // 5 and onward.
                val blockData = StringBuilder(dataSizes[blockIndex])
                var dataIndex = blockIndex
                while (dataIndex < dataCapacity) {
                    blockData.append(encoded[dataIndex])
                    dataIndex += blockCount
                }
                val blockErrorCodes = ErrorCorrection.createBlock(errorSizes[blockIndex], blockData.toString())
                var errorIndex = blockIndex
                var charIndex = 0
                // The block's error codewords are written at dataCapacity+b, then every blockCount
                // positions after that, mirroring the data interleave.
                while (errorIndex < errorSizes[blockIndex] * blockCount) {
                    builder.setCharAt(dataCapacity + errorIndex, blockErrorCodes[charIndex])
                    errorIndex += blockCount
                    charIndex++
                }
            }
        }
        val withErrorCorrection = builder.toString()
        val matrixWidth: Int
        val matrixHeight: Int
        // The placement grid spans all data regions without their alignment borders. The also
        // calls capture a single region's size, which is needed later to insert the borders.
        val placement = DefaultPlacement(
            withErrorCorrection,
            symbolInfo.horizontalRegions() * symbolInfo.matrixWidth.also { matrixWidth = it },
            symbolInfo.verticalRegions() * symbolInfo.matrixHeight.also { matrixHeight = it }
        )
        var col = 0
        var pos = 0
        // The placement walk starts at row 4, column 0, and pos counts codewords. Each corner case
        // below places all 8 bits of one codeword and then advances pos.
        var row = 4
        var numCols: Int
        var numRows: Int
        var modules: ByteArray
        do {
            numCols = placement.numCols
            numRows = placement.numRows
            // Special corner placements
            if (row == numRows && col == 0) {
                val lastRow = numRows - 1
                placement.placeModule(lastRow, 0, pos, 1)
                placement.placeModule(lastRow, 1, pos, 2)
                placement.placeModule(lastRow, 2, pos, 3)
                placement.placeModule(0, numCols - 2, pos, 4)
                val lastCol = numCols - 1
                placement.placeModule(0, lastCol, pos, 5)
                placement.placeModule(1, lastCol, pos, 6)
                placement.placeModule(2, lastCol, pos, 7)
                placement.placeModule(3, lastCol, pos, 8)
                pos++
            }
            val secondLastRow = numRows - 2
            if (row == secondLastRow && col == 0 && numCols % 4 != 0) {
                placement.placeModule(numRows - 3, 0, pos, 1)
                placement.placeModule(secondLastRow, 0, pos, 2)
                placement.placeModule(numRows - 1, 0, pos, 3)
                placement.placeModule(0, numCols - 4, pos, 4)
                placement.placeModule(0, numCols - 3, pos, 5)
                placement.placeModule(0, numCols - 2, pos, 6)
                val lastCol = numCols - 1
                placement.placeModule(0, lastCol, pos, 7)
                placement.placeModule(1, lastCol, pos, 8)
                pos++
            }
            if (row == secondLastRow && col == 0 && numCols % 8 == 4) {
                placement.placeModule(numRows - 3, 0, pos, 1)
                placement.placeModule(secondLastRow, 0, pos, 2)
                placement.placeModule(numRows - 1, 0, pos, 3)
                placement.placeModule(0, numCols - 2, pos, 4)
                val lastCol = numCols - 1
                placement.placeModule(0, lastCol, pos, 5)
                placement.placeModule(1, lastCol, pos, 6)
                placement.placeModule(2, lastCol, pos, 7)
                placement.placeModule(3, lastCol, pos, 8)
                pos++
            }
            if (row == numRows + 4 && col == 2 && numCols % 8 == 0) {
                val nextPos = pos + 1
                val lastRow = numRows - 1
                placement.placeModule(lastRow, 0, pos, 1)
                val lastCol = numCols - 1
                placement.placeModule(lastRow, lastCol, pos, 2)
                val thirdLastCol = numCols - 3
                placement.placeModule(0, thirdLastCol, pos, 3)
                val secondLastCol = numCols - 2
                placement.placeModule(0, secondLastCol, pos, 4)
                placement.placeModule(0, lastCol, pos, 5)
                placement.placeModule(1, thirdLastCol, pos, 6)
                placement.placeModule(1, secondLastCol, pos, 7)
                placement.placeModule(1, lastCol, pos, 8)
                pos = nextPos
            }
            // Sweep diagonally up and to the right
            do {
                modules = placement.bits
                // A negative module value is treated as not yet placed. The bounds checks let the
                // sweep pass outside the grid without writing there.
                if (row < numRows && col >= 0 && modules[row * numCols + col] < 0) {
                    placement.placeCharacter(row, col, pos)
                    pos++
                }
                row -= 2
                col += 2
            } while (row >= 0 && col < numCols)
            // After each upward sweep the cursor steps one row down and three columns right; after
            // each downward sweep it steps three rows down and one column right. This zig-zag
            // continues until both row and column pass the grid.
            row++
            col += 3
            // Sweep diagonally down and to the left
            do {
                if (row >= 0 && col < numCols && modules[row * numCols + col] < 0) {
                    placement.placeCharacter(row, col, pos)
                    pos++
                }
                row += 2
                col -= 2
            } while (row < numRows && col >= 0)
            row += 3
            col++
        } while (row < numRows || col < numCols)
        val lastCol = numCols - 1
        val lastRow = numRows - 1
        // If the walk left the bottom-right cell unfilled, that cell and the one diagonally
        // above-left of it are set to 1.
        if (modules[lastRow * numCols + lastCol] < 0) {
            val on: Byte = 1
            modules[lastRow * numCols + lastCol] = on
            modules[(numRows - 2) * numCols + (numCols - 2)] = on
        }
        val dataWidth = symbolInfo.horizontalRegions() * matrixWidth
        val dataHeight = symbolInfo.verticalRegions() * matrixHeight
        // Each vertical region adds a top and a bottom border row. Example: one 8-by-8 region
        // gives 8 + 2 = 10 rows.
        val symbolMatrix = ByteMatrix(symbolInfo.symbolWidth(), symbolInfo.verticalRegions() * matrixHeight + (symbolInfo.verticalRegions() shl 1))
        var matrixY = 0
        // Surround every data region with its alignment patterns
        for (y in 0 until dataHeight) {
            val regionRow = y % matrixHeight
            // Every region starts with an alternating border row: even x is dark.
            if (regionRow == 0) {
                var topX = 0
                for (x in 0 until symbolInfo.symbolWidth()) {
                    symbolMatrix.set(topX, matrixY, x % 2 == 0)
                    topX++
                }
                matrixY++
            }
            var matrixX = 0
            for (x in 0 until dataWidth) {
                val regionCol = x % matrixWidth
                // Before each region's first column a solid dark border column is inserted. After
                // its last column an alternating column is added, dark on even y.
                if (regionCol == 0) {
                    symbolMatrix.set(matrixX, matrixY, true)
                    matrixX++
                }
                // A module is dark only when its placed value is exactly 1.
                symbolMatrix.set(matrixX, matrixY, modules[numCols * y + x].toInt() == 1)
                matrixX++
                if (regionCol == matrixWidth - 1) {
                    symbolMatrix.set(matrixX, matrixY, y % 2 == 0)
                    matrixX++
                }
            }
            matrixY++
            if (regionRow == matrixHeight - 1) {
                var bottomX = 0
                for (x in 0 until symbolInfo.symbolWidth()) {
                    symbolMatrix.set(bottomX, matrixY, true)
                    bottomX++
                }
                matrixY++
            }
        }
        val inputWidth = symbolMatrix.width
        val outputWidth = max(200, inputWidth)
        val inputHeight = symbolMatrix.height
        val outputHeight = max(200, inputHeight)
        // Uses an integer scale for both axes so that modules stay square; the leftover space is
        // split evenly as padding. Example: a 14-by-14 symbol gets a scale of 14, which is 196
        // pixels, with 2 pixels of padding on each side.
        val multiple = min(outputWidth / inputWidth, outputHeight / inputHeight)
        var leftPadding = (outputWidth - inputWidth * multiple) / 2
        var topPadding = (outputHeight - inputHeight * multiple) / 2
        val result: BitMatrix
        // When the symbol does not fit within 200 by 200, the result takes the symbol's own size
        // and has no padding.
        if (200 >= inputHeight && 200 >= inputWidth) {
            result = BitMatrix(200, 200)
        } else {
            result = BitMatrix(inputWidth, inputHeight)
            leftPadding = 0
            topPadding = 0
        }
        val resultBits = result.bits
        for (index in resultBits.indices) {
            resultBits[index] = 0
        }
        var inputY = 0
        var outputY = topPadding
        while (inputY < inputHeight) {
            var outputX = leftPadding
            var inputX = 0
            while (inputX < inputWidth) {
                // Each dark module fills a square of scale-by-scale pixels at its scaled, padded
                // position; light modules stay cleared.
                if (symbolMatrix.get(inputX, inputY).toInt() == 1) {
                    result.setRegion(outputX, outputY, multiple, multiple)
                }
                inputX++
                outputX += multiple
            }
            inputY++
            outputY += multiple
        }
        return result
    }
}
