package ui.leafletdetail
