/*
 * Holds shared constants: MIME media type strings for PDF, text, HTML, image, CAD and Office
 * files, two string keys, and integer codes for document operations and file-management
 * categories. The integer codes run as one unbroken sequence from 0 to 24, so an operation code
 * and a category code never share a value.
 */
package com.wy.net.rhettch.ardecompress.filemanager

object FileContants {


    /**
     * These media types are plain val, not const, so Kotlin reads them from the object at runtime
     * instead of inlining them at compile time like the const members below.
     */
    val FILE_PDF_MEDIATYPE = "application/pdf"
    val FILE_TXT_MEDIATYPE = "text/plain"
    val FILE_HTML_MEDIATYPE = "text/html"

    val FILE_JPEG_MEDIATYPE = "image/jpeg"
    val FILE_PNG_MEDIATYPE = "image/png"
    val FILE_GIF_MEDIATYPE = "image/gif"
    val FILE_BMP_MEDIATYPE = "image/bmp"
    val FILE_WEBP_MEDIATYPE = "image/webp"

    /**
     * DWG and DXF drawings each have their own media type, so both strings are needed to recognise
     * CAD files.
     */
    val FILE_DWG_MEDIATYPE = "application/acad"
    val FILE_DXF_MEDIATYPE = "image/vnd.dxf"

    /**
     * The older binary Office formats use these types, while the XML-based formats below use
     * different strings.
     */
    val FILE_WORD_MEDIATYPE = "application/msword"
    val FILE_EXCEL_MEDIATYPE = "application/vnd.ms-excel"
    val FILE_PPT_MEDIATYPE = "application/vnd.ms-powerpoint"

    val FILE_XLSX_MEDIATYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    val FILE_DOCX_MEDIATYPE = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    val FILE_PPTX_MEDIATYPE = "application/vnd.openxmlformats-officedocument.presentationml.presentation"


    /**
     * 调用存储路径
     */
    const val HANDLE_DOC_PATH = "handler_doc_path"
    /**
     * 选择类型
     */
    const val PUT_DOC_TYPE = "selectDocType"

    /**
     * 文档处理
     */
    const val DOC_ALL = 0
    //pdf转word
    const val DOC_PDF_TO_WORD = 1
    //pdf转excel
    const val DOC_PDF_TO_EXCEL = 2
    //pdf转ppt
    const val DOC_PDF_TO_PPT = 3
    //pdf转图片
    const val DOC_PDF_TO_PIC = 4
    //pdf转txt
    const val DOC_PDF_TO_TXT = 5
    //pdf转html
    const val DOC_PDF_TO_WEB = 6
    //word转PDF
    const val DOC_WORD_TO_PDF = 7
    //Excel转PDF
    const val DOC_EXCEL_TO_PDF = 8
    //ppt转pdf
    const val DOC_PPT_TO_PDF = 9
    //图片转pdf
    const val DOC_PIC_TO_PDF = 10
    //CAD转pdf
    const val DOC_CAD_TO_PDF = 11
    //PDF压缩PDF
    const val DOC_PDF_COMPRESS = 12
    //PDF合并PDF
    const val DOC_PDF_MERGE = 13
    //PDF拆分PDF
    const val DOC_PDF_SPLIT = 14
    //PDF提取页面
    const val DOC_PDF_PICKUP = 15
    //PDF加密
    const val DOC_PDF_PROTECTED = 16
    //PDF解密
    const val DOC_PDF_DECRYPT = 17
    //PDF旋转
    const val DOC_PDF_ROTATE = 18

    /**
     * 文件管理类型
     */
    //压缩文件
    const val FILE_TYPE_ZIP = 19
    //文档文件
    const val FILE_TYPE_DOC = 20
    //图片文件
    const val FILE_TYPE_PIC = 21
    //视频文件
    const val FILE_TYPE_VIDEO = 22
    //音频文件
    const val FILE_TYPE_AUDIO = 23
    //回收站
    const val FILE_TYPE_DISK = 24

}
