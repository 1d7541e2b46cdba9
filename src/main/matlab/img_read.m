function img = img_read(fileName)
% IMG_READ reads the image in fileName as an array of 0..255 values.
img = double(imread(fileName));
end
