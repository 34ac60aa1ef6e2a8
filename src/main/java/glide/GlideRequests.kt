package glide

import com.bumptech.glide.RequestManager

/** The request manager that Glide.with gives; the app has no generated subclass of its own. */
typealias GlideRequests = RequestManager
