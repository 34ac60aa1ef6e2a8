/*
 * Loads a compiled XML resource, rebuilds it as XML text and parses it into an XmlDocument, then
 * runs a caller-supplied block with the parser as receiver. Inside that block, the node helpers
 * add elements to the document. The attr helpers read an element attribute that is either a
 * literal or an "R.type.name" reference. References are resolved to ids by getResourceId and
 * loaded as the requested kind of resource. When resolution or loading fails, the helpers fall
 * back to a default or to null.
 */
package helpers.xml

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.drawable.Drawable

import androidx.annotation.Keep
import androidx.annotation.XmlRes
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import resources.ResourceValues

import parsing.DocumentParser

import dom.XmlDocument
import dom.XmlElement

import logging.Logger

import treebuilding.XmlTreeBuilder

import selection.XmlNode

import org.xmlpull.v1.XmlPullParser

/**
 * With the default resId of -1, readXML returns null instead of reading any resource.
 */
@Keep
class XMLParser(
    val context: Context,
    @XmlRes resId: Int = -1,
    block: XMLParser.() -> Unit
) {

    val document: XmlDocument

    init {
        val xml = readXML(context, resId)
        val builder = XmlTreeBuilder()
        // The document is assigned before block runs, so the block's node and attr helpers can
        // already use it.
        document = DocumentParser(builder).parse(xml, "")
        block()
    }

    // Rebuilds the XML text of a compiled resource so it can be parsed as a document
    fun XmlResourceParser.asXML(): String {
        // Walks pull events until END_DOCUMENT, appending start tags with escaped attributes,
        // escaped text and CDATA sections. For an element item with attribute a=1 and text Hi, the
        // result is <item a="1" >Hi</item>, with a space before each closing bracket of a start
        // tag.
        val xpp: XmlPullParser = this
        var eventType = xpp.eventType
        var result = ""
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                result += "<" + xpp.name + " "
                for (i in 0 until xpp.attributeCount) {
                    result += xpp.getAttributeName(i) + "=\"" + escapeXml(xpp.getAttributeValue(i)) + "\" "
                }
                result += ">"
            } else if (eventType == XmlPullParser.TEXT) {
                result += escapeXml(xpp.text)
            } else if (eventType == XmlPullParser.CDSECT) {
                result += "<![CDATA[${xpp.nextText()}]]>"
            }

            // End tags are checked in their own if because the branches above handle only start,
            // text and CDATA events.
            if (eventType == XmlPullParser.END_TAG) {
                result += "</${xpp.name}>"
            }
            eventType = xpp.next()
        }
        return result
    }

    /**
     * Ampersands are replaced first so the ampersands added by the later replacements are not
     * escaped twice; for example a<b becomes a&lt;b.
     */
    private fun escapeXml(s: String): String =
        s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /**
     * Returns null both when the attribute is not a resource reference and when the vector cannot
     * be created; creation failures are logged.
     */
    fun <T : XmlElement> T.attrVectorDrawable(name: String): VectorDrawableCompat? {
        val value = getAttribute(name)
        val resId = getResourceId(context, value)
        return if (resId != -1) {
            try {
                VectorDrawableCompat.create(context.resources, resId, context.theme)
            } catch (e: Exception) {
                    Logger.log("Could not find vector drawable resource for $name : $value - $resId")
                null
            }
        } else {
            null
        }
    }

    /**
     * Uses the same resolution and null fallbacks as attrVectorDrawable, but loads through
     * ResourceValues.getDrawable instead.
     */
    fun <T : XmlElement> T.attrDrawable(name: String): Drawable? {
        val value = getAttribute(name)
        val resId = getResourceId(context, value)
        return if (resId != -1) {
            try {
                ResourceValues.getDrawable(context, resId)
            } catch (e: Exception) {
                    Logger.log("Could not find drawable resource for $name : $value - $resId")
                null
            }
        } else {
            null
        }
    }

    /**
     * A value that is not a reference is returned unchanged, so "Hello" comes back as Hello while
     * "R.string.title" is looked up. defaultIfNotFound is used only when that lookup throws.
     */
    fun <T : XmlElement> T.attrString(name: String, defaultIfNotFound: String? = null): String? {
        val value = getAttribute(name)
        return when (val resId = getResourceId(context, value)) {
            -1 -> value
            else -> {
                try {
                    ResourceValues.getString(context, resId)
                } catch (e: Exception) {
                        Logger.log("Could not find string resource for $name : $value - $resId")
                    defaultIfNotFound
                }
            }
        }
    }

    /**
     * Literals are parsed with toInt, so "42" gives 42, while "4.2" or "abc" give
     * defaultIfNotFound.
     */
    fun <T : XmlElement> T.attrInteger(name: String, defaultIfNotFound: Int = 0): Int {
        val value = getAttribute(name)
        val resId = getResourceId(context, value)
        return if (resId != -1) {
            try {
                context.resources.getInteger(resId)
            } catch (e: Exception) {
                    Logger.log("Could not find integer resource for $name : $value - $resId")
                defaultIfNotFound
            }
        } else {
            try {
                value?.toInt() ?: defaultIfNotFound
            } catch (e: Exception) {
                defaultIfNotFound
            }
        }
    }

    /**
     * The resource branch returns a pixel size from getDimensionPixelSize. A literal is taken as a
     * raw integer without unit conversion, so "16dp" fails toInt and yields defaultIfNotFound.
     */
    fun <T : XmlElement> T.attrDimension(name: String, defaultIfNotFound: Int = 0): Int {
        val value = getAttribute(name)
        val resId = getResourceId(context, value)
        return if (resId != -1) {
            try {
                context.resources.getDimensionPixelSize(resId)
            } catch (e: Exception) {
                    Logger.log("Could not find dimen resource for $name : $value - $resId")
                defaultIfNotFound
            }
        } else {
            try {
                value?.toInt() ?: defaultIfNotFound
            } catch (e: Exception) {
                defaultIfNotFound
            }
        }
    }

    /**
     * Returns the resolved id without loading the resource, or defaultIfNotFound when the
     * reference does not resolve.
     */
    fun <T : XmlElement> T.attrResId(name: String, defaultIfNotFound: Int = -1): Int {
        val value = getAttribute(name)
        return getResourceId(context, value, defaultIfNotFound)
    }

    /**
     * Literal values go through Color.parseColor, so "#FF0000" parses to opaque red and an
     * unparseable string yields defaultIfNotFound.
     */
    fun <T : XmlElement> T.attrColor(name: String, defaultIfNotFound: Int = 0): Int {
        val value = getAttribute(name)
        val resId = getResourceId(context, value)
        return if (resId != -1) {
            try {
                ResourceValues.getColor(context, resId)
            } catch (e: Exception) {
                    Logger.log("Could not find color resource for $name : $value - $resId")
                defaultIfNotFound
            }
        } else {
            try {
                android.graphics.Color.parseColor(value)
            } catch (e: Exception) {
                defaultIfNotFound
            }
        }
    }

    // Structure
    fun node(name: String, block: (XmlNode) -> Unit = {}): XmlNode = document.addElement(name).also(block)

    /**
     * Adds a child under this node, then runs block on the child with the child's own size() value
     * as the index argument.
     */
    fun <T : XmlNode> T.node(name: String, block: XmlNode.(index: Int) -> Unit = {}): XmlNode = addChild(name).apply {
        block(size())
    }

    /**
     * Same flow for elements: the node is added through addElement, then block runs with its
     * size() value as the index.
     */
    fun <T : XmlElement> T.node(name: String, block: XmlNode.(index: Int) -> Unit = {}): XmlNode = addElement(name).apply {
        block(size())
    }

    // Resolves "R.<type>.<name>" references, retrying without the package, then without the type
    fun getResourceId(context: Context, path: String, defaultIfNotFound: Int = -1): Int {
        val parts = path.split('.')
        return if (parts.size != 3 || parts[0] != "R") defaultIfNotFound
        else {
            val identifier = context.resources.getIdentifier(parts[2], parts[1], context.packageName)
            (if (identifier == -1 || identifier == 0) {
                context.resources.getIdentifier(parts[2], parts[1], null)
            } else identifier).let { id ->
                if (id == -1 || id == 0) {
                    context.resources.getIdentifier(parts[2], null, context.packageName)
                } else id
            }.let { id ->
                if (id == -1 || id == 0) {
                    context.resources.getIdentifier(parts[2], null, null)
                } else id
            }.let { id ->
                if (id == -1 || id == 0) defaultIfNotFound
                else id
            }
        }
    }

    /**
     * Returns null for resId -1. Otherwise the parser is closed in finally, even when the
     * conversion throws.
     */
    fun readXML(context: Context, resId: Int): String? {
        return if (resId == -1) null else {
            val parser = context.resources.getXml(resId)
            try {
                parser.asXML()
            } finally {
                parser.close()
            }
        }
    }
}
