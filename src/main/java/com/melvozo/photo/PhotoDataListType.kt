/*
 * Gson TypeToken that captures BaseResponse<PhotoData>, so the generic type survives erasure when
 * parsing.
 */
package com.melvozo.photo

import app.model.BaseResponse
import app.model.PhotoData
import com.google.gson.reflect.TypeToken

class PhotoDataListType : TypeToken<BaseResponse<PhotoData>>()
