/*
 * Handles a ranking page response. It dismisses the loading dialog and parses the JSON with Gson.
 * If the activity already holds photos, the batch goes on to the list. Otherwise the first three
 * photos fill the banner and the rest go to the list. Failures, parse errors and null data all
 * show the load-failed state.
 */
package com.melvozo.photo

import app.model.BaseResponse
import app.model.PhotoData
import com.google.gson.Gson
import com.melvozo.rp.R
import com.youth.banner.Banner

class RankingResultCallback(private val rankingActivity: RankingActivity) :
    (String, Boolean) -> Unit {


    override fun invoke(json: String, isSuccess: Boolean) {
        RankingActivity.getLoadingDialog(rankingActivity)?.dismiss()
        if (isSuccess) {
            try {
                val list = Gson().fromJson<BaseResponse<List<PhotoData>>>(
                    json, MsgListTypeToken().type
                ).data
                if (list != null) {
                    // An empty batch changes nothing: there is no paging update and no failure
                    // message.
                    if (list.isNotEmpty()) {
                        // The page index advances by the batch size, so the next request starts
                        // right after this batch. A batch under seven items ends the paging.
                        RankingActivity.setLoadingFor(rankingActivity, list.size < 7)
                        RankingActivity.setPageIndexFor(
                            rankingActivity,
                            RankingActivity.getPageIndex(rankingActivity) + list.size
                        )
                        if (RankingActivity.getPhotos(rankingActivity).size > 0) {
                            RankingActivity.addPhotosFor(rankingActivity, list)
                            RankingActivity.getAdapter(rankingActivity).notifyDataSetChanged()
                        } else {
                            // On the first batch the banner gets at most three photos. With ten
                            // photos, items 0 to 2 go to the banner and items 3 to 9 are passed to
                            // addPhotosFor.
                            if (list.size > 3) {
                                RankingActivity.getPhotos(rankingActivity).addAll(list.subList(0, 3))
                            } else {
                                RankingActivity.getPhotos(rankingActivity).addAll(list)
                            }
                            rankingActivity.findViewById<Banner>(R.id.banner)
                                .setImages(RankingActivity.getPhotos(rankingActivity)).start()
                            // With three or fewer photos nothing is left after the banner, so
                            // loadPhotosFor is not called.
                            if (list.size > 3) {
                                RankingActivity.addPhotosFor(rankingActivity, list.subList(3, list.size))
                                RankingActivity.loadPhotosFor(rankingActivity)
                            }
                        }
                    }
                } else {
                    RankingActivity.showLoadFailedFor(rankingActivity)
                }
            } catch (e: Exception) {
                RankingActivity.showLoadFailedFor(rankingActivity)
            }
        } else {
            RankingActivity.showLoadFailedFor(rankingActivity)
        }
    }

}
