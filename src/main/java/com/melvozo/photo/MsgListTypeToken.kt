/*
 * Carries the generic response-of-photo-list type for Gson parsing.
 */
package com.melvozo.photo

import app.model.BaseResponse
import app.model.PhotoData
import com.google.gson.reflect.TypeToken

class MsgListTypeToken : TypeToken<BaseResponse<List<PhotoData>>>()
