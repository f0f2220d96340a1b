/*
 * Carries ten nullable strings, one per named image cut. Any of them may be absent, so readers
 * must handle null for each.
 */
package com.nordetor.radio.features.live.data.live_info

class CutImagesDto(
    val Rec_720_720: String?,
    val GEN_100x100: String?,
    val REC1: String?,
    val Circulo_App_LOS40: String?,
    val Rec_App_LOS40: String?,
    val OnePlayer_Miniatura: String?,
    val OnePlayer_4x4: String?,
    val OnePlayer_Destacada: String?,
    val Circulo_Resp_Autor: String?,
    val REC_600x600: String?
)
